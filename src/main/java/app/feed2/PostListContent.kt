/*
 * Registers the feed's posts as lazy-list items, with one shared PostItemContent composing the
 * entry for each index.
 */
package app.feed2

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import androidx.navigation.NavHostController
import app.feed.FeedViewModel
import feed.domain.Post

// Adds one item per post to the LazyColumn
class PostListContent(
    private val posts: MutableState<List<Post>>,
    private val navHostController: NavHostController,
    private val userName: MutableState<String>,
    private val likedPosts: MutableState<List<String>>,
    private val feedViewModel: FeedViewModel
) {
    fun invoke(scope: LazyListScope) {
        // posts.value is read once, so the item count and item lookup use the same list. For
        // example, 3 posts register indices 0, 1 and 2. A later change takes effect only when
        // invoke runs again.
        val value = posts.value
        val length = value.size
        val composableExp = PostItemContent(
            posts = value,
            navHostController = navHostController,
            userName = userName,
            likedPosts = likedPosts,
            feedViewModel = feedViewModel
        )

        // An empty list registers zero items, so no card is composed.
        scope.items(
            count = length,
            itemContent = { index -> composableExp.invoke(index) }
        )
    }
}
