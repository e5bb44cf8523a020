package app.ui.main

import R.C1_2

class StartupWorkJob(
    val repository: C1_2,
) {
    /**
     * Suspends, and any exception thrown by repository.e() propagates to the caller.
     */
    suspend fun run(): Unit {
        this.repository.e()
    }
}
