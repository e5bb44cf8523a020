/*
 * Runs loadLikedPostIdsBody on the IO dispatcher, suspending until done.
 */
package app.feed

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun FeedViewModel.loadLikedPostIdsAction() {
    withContext(Dispatchers.IO) {
        loadLikedPostIdsBody()
    }
}
