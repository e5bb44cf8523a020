/*
 * Toggles the like on a post through FeedViewModel. At tap time it checks whether likedPosts holds
 * the post id, and calls unlike if so, like otherwise.
 */
package app.feed2

import androidx.compose.runtime.MutableState
import app.feed.FeedViewModel
import feed.domain.Post

/** A post card's like button in the feed: likes the post, or unlikes it when it is marked liked. */
class PostLikeAction(
    private val feedViewModel: FeedViewModel,
    private val post: Post,
    private val likedPosts: MutableState<List<String>>
) : () -> Unit {
    override fun invoke() {
        if (likedPosts.value.contains(post.id)) feedViewModel.unlikePost(post.id) else feedViewModel.likePost(post.id)
    }
}
