/*
 * Lets a bottom sheet's hide animation be passed around as a suspend function that takes a
 * CoroutineScope.
 */
package app.ui.actions

import androidx.compose.material3.SheetState
import kotlinx.coroutines.CoroutineScope

/**
 * Awaits sheetState.hide() inside the coroutine that launches this block.
 */
class SheetHider(val sheetState: SheetState) : suspend (CoroutineScope) -> Unit {
    /**
     * The scope argument is unused.
     */
    override suspend fun invoke(scope: CoroutineScope) { sheetState.hide() }
}
