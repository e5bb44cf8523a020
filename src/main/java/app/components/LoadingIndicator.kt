/*
 * Wraps CircularProgressIndicator with the caller's modifier and color, and uses the library
 * defaults for everything else.
 */
package app.components

import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

/** The small spinner shown while something loads. */
@Composable
fun LoadingIndicator(modifier: Modifier, color: Color) {
    CircularProgressIndicator(modifier, color)
}
