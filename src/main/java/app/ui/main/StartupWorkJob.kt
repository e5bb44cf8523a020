package app.ui.main

import androidx.compose.material3.SheetState

class StartupWorkJob(
    val repository: SheetState,
) {
    /**
     * Suspends, and any exception thrown by repository.hide() propagates to the caller.
     */
    suspend fun run(): Unit {
        this.repository.hide()
    }
}
