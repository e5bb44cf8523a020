/*
 * Builds the feed page from FeedViewModel's flows. Four flows are collected as states and handed,
 * with a lazy list state, to FeedScreenContent, while two launched effects react to refreshes and
 * scrolling. A lifecycle callback is registered through a disposable effect. Pulling down runs
 * refreshFeed and then loadFeed(true). An error message is drawn over the content whenever the
 * state flags an error.
 */
package app.ui.feed

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.pulltorefresh.PullToRefreshBox
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.navigation.NavHostController
import app.feed.FeedViewModel
import app.feed2.FeedRefreshCoroutine
import app.feed2.FeedScreenContent
import app.feed2.ScrollPositionCoroutine
import app.ui.actions.NavigationAction
import app.ui.refreshFeed
import app.ui.screens.ScreenCallback
import feed.domain.FeedUiState
import feed.domain.Post

/**
 * The feed tab (home page 0): the posts from the server, newest first; pull to refresh; the add
 * button opens create_post. The feed reloads whenever the screen resumes.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Suppress("UNCHECKED_CAST")
@Composable
fun FeedScreen(navController: NavHostController, viewModel: FeedViewModel) {
    val lifecycleOwner = LocalLifecycleOwner.current
    // Keyed on the lifecycle owner, so the effect is disposed and set up again only when that
    // owner changes. ScreenCallback kind 3 is invoked with this DisposableEffectScope, and its
    // result serves as the effect's dispose handle.
    DisposableEffect(lifecycleOwner) { ScreenCallback(lifecycleOwner, 3, viewModel)(this) as DisposableEffectResult }
    // collectAsState's states are MutableStates underneath (produceState), as the feed2 content reads them.
    val uiState = viewModel.uiState.collectAsState() as MutableState<FeedUiState>
    val posts = viewModel.posts.collectAsState() as MutableState<List<Post>>
    val userName = viewModel.userNameState.collectAsState() as MutableState<String>
    val likedPosts = viewModel.likedPostsIds.collectAsState() as MutableState<List<String>>
    // viewModel.scrollIndex is read only when the state is first remembered, so the list opens at
    // that index and later changes to scrollIndex do not move it.
    val listState = rememberLazyListState(viewModel.scrollIndex)
    // Keyed on the refreshing flag, so FeedRefreshCoroutine is cancelled and started again each
    // time that flag changes value.
    LaunchedEffect(uiState.value.refreshing) { FeedRefreshCoroutine(uiState, listState).invoke() }
    // Keyed on listState, which is remembered, so this coroutine runs for as long as the screen
    // stays composed.
    LaunchedEffect(listState) { ScrollPositionCoroutine(listState, viewModel).invoke() }

    Scaffold(
        floatingActionButton = {
            FloatingActionButton(onClick = NavigationAction(navController, 9)) {
                Icon(Icons.Filled.Add, contentDescription = "Add")
            }
        }
    ) { padding ->
        PullToRefreshBox(
            isRefreshing = uiState.value.isRefreshing,
            onRefresh = {
                refreshFeed(viewModel)
                viewModel.loadFeed(true)
            },
            modifier = Modifier.padding(padding).fillMaxSize()
        ) {
            FeedScreenContent(uiState, listState, posts, navController, userName, likedPosts, viewModel).Content()
            // Both conditions are needed, so an error flag with a blank message draws nothing. The
            // message is drawn after the content inside the box, so it sits on top of it.
            if (uiState.value.isError && uiState.value.errorMsgText.isNotBlank()) {
                Box(Modifier.padding(16.dp)) {
                    Text(uiState.value.errorMsgText, color = MaterialTheme.colorScheme.error)
                }
            }
        }
    }
}
