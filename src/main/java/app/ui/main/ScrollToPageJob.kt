/*
 * Wraps one animated pager scroll to a fixed page, so it can be passed around and run later from a
 * coroutine.
 */
package app.ui.main

import androidx.compose.foundation.pager.PagerState

class ScrollToPageJob(
    val pagerState: PagerState,
    val targetPage: Int,
) {
    /**
     * Suspends, so it must run inside a coroutine, such as the one TabSelectAction launches.
     */
    suspend fun run(): Unit {
        this.pagerState.animateScrollToPage(this.targetPage)
    }
}
