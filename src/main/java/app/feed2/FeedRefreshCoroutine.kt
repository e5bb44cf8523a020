package app.feed2

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import feed.domain.FeedUiState

// Coroutine that scrolls the list back to the top while the feed is refreshing
class FeedRefreshCoroutine (
    private val stateHolder: MutableState<FeedUiState>,
    private val listState: LazyListState
) {
    /**
     * Scrolls only while refreshing and only if the first visible item is past index 0; an offset
     * inside item 0 is left as is.
     */
    suspend fun invoke() {
        if (stateHolder.value.refreshing) {
            if (listState.firstVisibleItemIndex > 0) {
                listState.animateScrollToItem(0)
            }
        }
    }
}
