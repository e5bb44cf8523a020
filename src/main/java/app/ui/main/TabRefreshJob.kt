package app.ui.main

import C.I_2
import C.d_2

class TabRefreshJob(
    val pagerState: d_2,
    val targetPage: Int,
) {
    /**
     * Suspends, so it must run inside a coroutine, such as the one TabSelectAction launches.
     */
    suspend fun run(): Unit {
        I_2.g(this.pagerState, this.targetPage)
    }
}
