/*
 * Two RowScope composables supply slot content: one composes an empty Row for an app bar's
 * actions, the other a single add icon for a button.
 */
package app.feed2

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

// Actions content of a CenterAlignedTopAppBar
@Composable
fun RowScope.AppBarButtonContent() {
    Row(modifier = Modifier) {
    }
}

// Content of a Button
@Composable
fun RowScope.ButtonContent() {
    // The description is the text accessibility services announce for this icon.
    Icon(imageVector = Icons.Filled.Add, contentDescription = "Add")
}
