/*
 * Holds a list state so that a jump to the first item can be run later from a coroutine.
 */
package app.ui.screens

import androidx.compose.foundation.lazy.LazyListState

class ScrollToFirstItem(private val listState: LazyListState) {
    /**
     * Passes 0 to listState.scrollToItem and returns once that call completes.
     */
    suspend fun run() {
        listState.scrollToItem(0)
    }
}
