/*
 * Handles a tab tap. It launches a pager scroll to this tab on the given scope, and then reloads
 * data depending on the tab. Tab 0 loads the feed. Tab 2 reloads the profile and resets the feed
 * state.
 */
package app.ui.main

import androidx.lifecycle.viewModelScope
import app.feed.FeedViewModel
import app.feed.resetFeedStateAction
import app.profile.ProfileViewModel
import androidx.compose.foundation.pager.PagerState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class TabSelectAction(
    val scope: CoroutineScope,
    val tabIndex: Int,
    val pagerState: PagerState,
    val feedViewModel: FeedViewModel,
    val profileViewModel: ProfileViewModel,
) : () -> Unit {

    override fun invoke() {
        // launch returns at once, so the checks below run before the scroll completes, while
        // currentPage still holds the page shown before the tap.
        this.scope.launch {
            val scrollJob = ScrollToPageJob(
                pagerState = this@TabSelectAction.pagerState,
                targetPage = this@TabSelectAction.tabIndex,
            )
            scrollJob.run()
        }
        if (this.tabIndex == 0) {
            // currentPage is read at click time to decide whether the feed refreshes.
            val isOnFirstPage = this.pagerState.currentPage == 0
            // Tapping the feed tab while on page 0 passes refresh = true. Tapping it from page 3
            // passes false.
            this.feedViewModel.loadFeed(refresh = isOnFirstPage)
        }
        if (this.tabIndex == 2) {
            this.profileViewModel.loadProfile()
            // The reset runs on the feed view model's scope, not on the scope passed in.
            this.feedViewModel.viewModelScope.launch {
                this@TabSelectAction.feedViewModel.resetFeedStateAction()
            }
        }
    }
}
