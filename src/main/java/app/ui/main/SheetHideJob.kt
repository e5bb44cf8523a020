/*
 * Wraps hiding a bottom sheet in an object whose run() performs the suspending hide call.
 */
package app.ui.main

import androidx.compose.material3.SheetState

class SheetHideJob(
    val sheetState: SheetState,
) {
    /**
     * Suspends, and any exception thrown by sheetState.hide() propagates to the caller.
     */
    suspend fun run(): Unit {
        this.sheetState.hide()
    }
}
