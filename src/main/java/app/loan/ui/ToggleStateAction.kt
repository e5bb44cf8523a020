package app.loan.ui

import androidx.compose.runtime.MutableState

// Kinds 0 and 3 open, 1, 2 and every other unlisted kind close, 4 and 5 flip the state.
class ToggleStateAction(
    private val actionKind: Int,
    private val state: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        when (actionKind) {
            0 -> state.value = true
            1 -> state.value = false
            2 -> state.value = false
            3 -> state.value = true
            // Kinds 0 to 3 give the same result however often they run, while 4 and 5 alternate
            // the value on every call.
            4 -> if (state.value) state.value = false else state.value = true
            5 -> if (state.value) state.value = false else state.value = true
            else -> state.value = false
        }
    }
}
