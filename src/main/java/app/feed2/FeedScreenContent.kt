/*
 * Lays out the feed screen from state holders the caller passes in. A centered column shows a
 * loading indicator while the UI state reports loading, then a full-size lazy list whose scroll
 * position lives in the given LazyListState. PostListContent fills the list and receives the same
 * posts, user name, liked posts and view model. Content reads MutableState values during
 * composition, so Compose recomposes it when they change.
 */
package app.feed2

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import app.components.LoadingIndicator
import app.feed.FeedViewModel
import feed.domain.FeedUiState
import feed.domain.Post

// Column with a loading indicator above the list of posts
class FeedScreenContent(
    private val feedState: MutableState<FeedUiState>,
    private val listState: LazyListState,
    private val posts: MutableState<List<Post>>,
    private val navController: NavHostController,
    private val userName: MutableState<String>,
    private val likedPosts: MutableState<List<String>>,
    private val feedViewModel: FeedViewModel,
) {
    @Composable
    fun Content() {
        Column(
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Reading feedState.value here subscribes this composable, so the indicator appears
            // and disappears as loading changes.
            if (feedState.value.loading) {
                LoadingIndicator(
                    Modifier.height(50.dp),
                    MaterialTheme.colorScheme.primary
                )
            }
            // The list takes the caller's listState, so any code holding that same state can read
            // or scroll this list.
            LazyColumn(
                modifier = Modifier.fillMaxSize(),
                state = listState
            ) {
                // PostListContent is built anew on each composition and invoked with the
                // LazyListScope receiver.
                PostListContent(
                    posts = posts,
                    navHostController = navController,
                    userName = userName,
                    likedPosts = likedPosts,
                    feedViewModel = feedViewModel
                ).invoke(this)
            }
        }
    }
}
