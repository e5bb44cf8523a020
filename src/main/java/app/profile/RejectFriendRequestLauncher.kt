/*
 * Runs RejectFriendRequestJob for one friend id on the IO dispatcher, suspending the caller until
 * the rejection finishes.
 */
package app.profile

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class RejectFriendRequestLauncher(
    private val viewModel: ProfileViewModel,
    private val friendId: String
) {

    suspend fun execute() = withContext(Dispatchers.IO) {
        RejectFriendRequestJob(viewModel, friendId).execute()
    }
}
