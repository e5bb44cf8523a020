/*
 * Composes one post card for a list index. The post comes from a fixed list, and the user name and
 * liked ids come from state holders.
 */
package app.feed2

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import app.feed.FeedViewModel
import androidx.navigation.NavHostController
import feed.domain.Post

// Content composed for each item of the LazyColumn
class PostItemContent(
    private val posts: List<Post>,
    private val navHostController: NavHostController,
    private val userName: MutableState<String>,
    private val likedPosts: MutableState<List<String>>,
    private val feedViewModel: FeedViewModel
) {
    @Composable
    fun invoke(index: Int) {
        // The index must lie in 0 until posts.size. PostListContent keeps this by registering
        // exactly posts.size items.
        val _post = posts[index]
        val _userName = userName.value
        val _likedPosts = likedPosts.value

        // The like action gets the liked-posts MutableState itself, while the card gets its
        // current list value.
        PostCard(
            _post,
            navHostController,
            _userName,
            PostLikeAction(feedViewModel, _post, likedPosts),
            NavigationAction(navHostController, _post, 1),
            _likedPosts,
            false
        )
    }
}
