/*
 * Suspends the caller while refreshFeedInBackground runs with the view model and request on
 * Dispatchers.IO.
 */
package app.feed

import feed.domain.CreatePostReq

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun refreshFeedCoroutine(viewModel: FeedViewModel, request: CreatePostReq) {
    withContext(Dispatchers.IO) {
        refreshFeedInBackground(viewModel, request)
    }
}
