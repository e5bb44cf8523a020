package app.ui.actions

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState
import app.ui.main.SheetHideJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** Launches a coroutine in [scope] that drives [sheetState]; [index] selects which one. */
@OptIn(ExperimentalMaterial3Api::class)
internal class SheetStateLauncher(
    private val scope: CoroutineScope,
    private val sheetState: SheetState,
    private val index: Int
) : () -> Unit {
    override fun invoke() {
        // launch returns at once, so invoke never waits for the sheet, and each call starts a new
        // coroutine. Every index other than 0 and 1 runs SheetHideJob.
        when (index) {
            0 -> scope.launch { sheetState.hide() }
            1 -> scope.launch(block = SheetHider(sheetState))
            else -> scope.launch { SheetHideJob(sheetState).run() }
        }
    }
}
