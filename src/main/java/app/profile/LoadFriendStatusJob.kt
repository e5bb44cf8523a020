/*
 * Runs LoadFriendStatus for the given friend id on the IO dispatcher, suspending the caller until
 * it completes.
 */
package app.profile

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class LoadFriendStatusJob(
    private val viewModel: ProfileViewModel,
    private val friendId: String
) {

    suspend fun execute() = withContext(Dispatchers.IO) {
        LoadFriendStatus(viewModel, friendId).invoke()
    }
}
