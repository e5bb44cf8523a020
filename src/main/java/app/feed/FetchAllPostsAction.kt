/*
 * Runs fetchAllPostsBody on the IO dispatcher, suspending until it completes.
 */
package app.feed

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun FeedViewModel.fetchAllPostsAction(refresh: Boolean) {
    withContext(Dispatchers.IO) {
        fetchAllPostsBody(refresh)
    }
}
