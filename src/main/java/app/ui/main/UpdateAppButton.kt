/*
 * A singleton whose composable invoke draws the title-sized "Update App" label and takes the
 * RowScope of the surrounding content.
 */
package app.ui.main

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

object UpdateAppButton {
    @Composable
    operator fun invoke(rowScope: RowScope) {
        // The literal is fixed, not localized.
        Text("Update App", style = MaterialTheme.typography.titleLarge)
    }
}
