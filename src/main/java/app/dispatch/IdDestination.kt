/*
 * Renders feed-related screens for a navigation entry, all sharing one feed view model and
 * controller. Variant 0 opens comment creation and variant 1 a single post, both keyed by the
 * entry's "id" argument. Any other variant opens post creation without reading arguments.
 */
package app.dispatch

import app.screens.CreateCommentScreen
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import app.screens.SinglePostScreen
import app.feed.FeedViewModel
import app.screens.CreatePostScreen

/** Content of the destinations built around the feed, picked by [variant]. */
class IdDestination(private val navController: NavController, private val feedViewModel: FeedViewModel, private val variant: Int) {


    /**
     * Always selects variant 1, the single-post branch, with the arguments swapped relative to
     * the primary constructor.
     */
    constructor(feedViewModel: FeedViewModel, navController: NavController) : this(navController, feedViewModel, 1) {
    }

    @Composable
    operator fun invoke(entry: NavBackStackEntry) {
        // The id is read only in the first two branches, and a missing id there draws nothing
        // instead of failing.
        when (variant) {
            0 -> {
                val arg: String? = entry.arguments?.getString("id");
                if (arg == null) return;
                val id: String = arg;
                CreateCommentScreen(feedViewModel, navController, id);
            }
            1 -> {
                val arg: String? = entry.arguments?.getString("id");
                if (arg == null) return;
                val id: String = arg;
                SinglePostScreen(feedViewModel, navController, id);
            }
            else -> {
                CreatePostScreen(navController, feedViewModel);
            }
        }
    }
}
