/*
 * Runs syncBlock for the view model on Dispatchers.IO when invoked as a suspend function; the
 * scope argument is ignored.
 */
package app.profile

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// Lambda class for profile sync operations
class ProfileSyncLambda(private val viewModel: ProfileViewModel) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        withContext(Dispatchers.IO) {
            syncBlock(viewModel)
        }
    }
}
