/*
 * Passes the list's first visible item index to FeedViewModel.onScrollPositionChanged each time
 * scrolling changes it, and runs until the calling coroutine is cancelled.
 */
package app.feed2

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.snapshotFlow
import app.feed.FeedViewModel

// Collects the list's scroll position and passes it on to the view model
class ScrollPositionCoroutine (
    private val listState: LazyListState,
    private val feedViewModel: FeedViewModel
) {
    /**
     * Launch this from a coroutine tied to the screen, because it never returns normally.
     */
    suspend fun invoke() {
        // snapshotFlow emits only when the index changes, and collect suspends until the coroutine
        // is cancelled.
        snapshotFlow { listState.firstVisibleItemIndex }
            .collect { index -> feedViewModel.onScrollPositionChanged(index) }
    }
}
