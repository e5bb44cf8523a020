package app.feed

import feed.domain.CreatePostReq

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun loadFeedCoroutine(viewModel: FeedViewModel, request: CreatePostReq) {
    withContext(Dispatchers.IO) {
        // Runs the feed load on the IO dispatcher; the caller resumes when it finishes.
        loadFeedInBackground(viewModel, request)
    }
}
