/*
 * Runs refreshBlock for the view model on Dispatchers.IO when invoked as a suspend function; the
 * passed scope goes unused.
 */
package app.profile

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// Lambda class for profile refresh operations
class ProfileRefreshLambda(private val viewModel: ProfileViewModel) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        withContext(Dispatchers.IO) {
            refreshBlock(viewModel)
        }
    }
}
