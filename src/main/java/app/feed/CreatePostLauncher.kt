/*
 * Wraps createPostCoroutine as a suspending block that takes a CoroutineScope, so a post without
 * an image can be started from a coroutine builder.
 */
package app.feed

import feed.domain.CreatePostReq
import kotlinx.coroutines.CoroutineScope

// Coroutine block that creates a post without an image
class CreatePostLauncher(private val viewModel: FeedViewModel, private val request: CreatePostReq) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        createPostCoroutine(viewModel, request)
    }
}
