/*
 * Runs fetchSinglePostBody for postId on the IO dispatcher and waits for it.
 */
package app.feed

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun FeedViewModel.fetchSinglePostAction(postId: String) {
    withContext(Dispatchers.IO) {
        fetchSinglePostBody(postId)
    }
}
