/*
 * Draws a tab's badge, but only for the tab at index 1, and only while hasBadgeState holds true.
 */
package app.ui.main

import androidx.compose.material3.Badge
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.foundation.layout.BoxScope

class BadgedIconContent(
    val tabIndex: Int,
    val hasBadgeState: MutableState<Boolean>,
) {

    @Composable
    operator fun invoke(boxScope: BoxScope) {
        // Reading value during composition makes the badge appear or vanish when the state flips.
        if (this.tabIndex == 1 && this.hasBadgeState.value) {
            Badge()
        }
    }
}
