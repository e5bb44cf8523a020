package app.profile

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// Lambda class for profile load operations
class ProfileLoadLambda(private val viewModel: ProfileViewModel, private val key: String) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Runs loadBlock on the IO dispatcher; invoke suspends until it finishes.
        withContext(Dispatchers.IO) {
            loadBlock(viewModel, key)
        }
    }
}
