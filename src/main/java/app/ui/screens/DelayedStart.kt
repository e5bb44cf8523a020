package app.ui.screens

import androidx.compose.foundation.lazy.LazyListState as r_2

class DelayedStart(private val source: r_2) {
    /**
     * Passes 0 to source.scrollToItem and returns once that call completes.
     */
    suspend fun run() {
        source.scrollToItem(0)
    }
}
