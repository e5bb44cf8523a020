package app.ui.actions

import androidx.compose.material3.SheetState as C1_2
import kotlinx.coroutines.CoroutineScope

/**
 * Awaits flow.hide() inside the coroutine that launches this block.
 */
class StateCollector(val flow: C1_2) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) { flow.hide() }
}
