package app.feed

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Runs resetUiState on the IO dispatcher and suspends until it finishes.
 */
internal suspend fun FeedViewModel.resetFeedStateAction() {
    withContext(Dispatchers.IO) {
        resetUiState()
    }
}
