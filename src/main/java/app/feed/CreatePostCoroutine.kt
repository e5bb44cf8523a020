/*
 * Moves post creation onto the IO dispatcher. createPostCoroutine suspends its caller until
 * createPostInBackground has finished sending the post.
 */
package app.feed

import feed.domain.CreatePostReq

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun createPostCoroutine(viewModel: FeedViewModel, request: CreatePostReq) {
    withContext(Dispatchers.IO) {
        // Sends the post on the IO dispatcher; the caller resumes when it finishes.
        createPostInBackground(viewModel, request)
    }
}
