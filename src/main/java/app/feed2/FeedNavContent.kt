/*
 * Two thin composables forward navigation arguments unchanged, one to VerifyAccountScreen and one
 * to FeedScreen.
 */
package app.feed2

import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController
import app.feed.FeedViewModel

// Composes VerifyAccountScreen with the given arguments
@Composable
fun FeedNavContent(
    navController: NavHostController,
    feedViewModel: FeedViewModel,
    id: String
) {
    // The id parameter is passed on under the name identity.
    VerifyAccountScreen(
        navController = navController,
        feedViewModel = feedViewModel,
        identity = id
    )
}

// Composes FeedScreen with the given arguments
@Composable
fun FeedScreenNavContent(
    id: String,
    feedViewModel: FeedViewModel,
    navController: NavHostController
) {
    // Arguments are positional, so their order must match FeedScreen's parameters, which differs
    // from this function's own order.
    FeedScreen(id, feedViewModel, navController)
}
