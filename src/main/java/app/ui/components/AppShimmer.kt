/*
 * Draws a square placeholder: the caller's modifier is forced to a 1:1 aspect ratio, filled with
 * the given colour, and then extended by ButtonContentLambda's composed modifier factory.
 */
package app.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.graphics.Color
import app.ui.common.ButtonContentLambda

/** A square loading placeholder of [color] with the moving shimmer gradient over it. */
@Composable
fun AppShimmer(modifier: Modifier = Modifier, color: Color) {
    Box(modifier.aspectRatio(1f).background(color).composed(factory = ButtonContentLambda.ComposedContent))
}
