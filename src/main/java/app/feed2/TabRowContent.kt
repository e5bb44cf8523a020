/*
 * Composes one Tab per FeedTab. A tab's selection comes from the pager's current page, not from
 * tabState. TabIconContent fills each icon slot and receives the tab, its index, tabState, the
 * pager state, the coroutine scope and the three view models.
 */
package app.feed2

import androidx.compose.foundation.pager.PagerState
import androidx.compose.material3.Tab
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import app.feed.FeedViewModel
import app.profile.ProfileViewModel
import app.search.SearchViewModel
import app.tabs.FeedTab
import app.tabs.content.TabIconContent
import kotlinx.coroutines.CoroutineScope

// One Tab per list entry; a tab is selected when its index is the pager's current page
class TabRowContent(
    private val tabs: List<FeedTab>,
    private val pagerState: PagerState,
    private val tabState: MutableState<Int>,
    private val coroutineScope: CoroutineScope,
    private val feedViewModel: FeedViewModel,
    private val profileViewModel: ProfileViewModel,
    private val searchViewModel: SearchViewModel
) {
    @Composable
    fun Content() {
        // Tab i is highlighted when the pager shows page i; for example, currentPage 1 highlights
        // the second tab. Reading currentPage during composition makes the tabs recompose whenever
        // the page changes.
        tabs.forEachIndexed { index, tab ->
            Tab(
                selected = pagerState.currentPage == index,
                onClick = {},
                icon = {
                    TabIconContent(
                        tab,
                        index,
                        tabState,
                        pagerState,
                        coroutineScope,
                        feedViewModel,
                        profileViewModel,
                        searchViewModel
                    ).Content()
                }
            )
        }
    }
}
