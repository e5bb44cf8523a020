/*
 * Supplies two fixed button labels and a shimmer modifier for Compose. The shimmer keeps the
 * element's measured size in remembered state, which onGloballyPositioned fills in after layout.
 * Until that size arrives and triggers recomposition, the first frames draw with a zero width. An
 * infinite transition moves the gradient's start x linearly from -2 × width to 2 × width every
 * 1000 ms, and the gradient spans one width across and the full height down. For a 100 px wide
 * element, start runs from -200 to 200, and at 500 ms the band goes from (0, 0) to (100, height).
 */
package app.ui.common

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.unit.IntSize
import app.ui.theme.ShimmerCenterColor
import app.ui.theme.ShimmerEdgeColor

/**
 * Button contents for Home and Set Reminder, and the shimmer modifier factory.
 */
internal object ButtonContentLambda {

    @JvmField
    val HomeButtonContent: @Composable RowScope.() -> Unit = {
        Text("Home")
    }

    /**
     * Follows the same single-instance pattern as HomeButtonContent, with the reminder label.
     */
    @JvmField
    val ReminderButtonContent: @Composable RowScope.() -> Unit = {
        Text("Set Reminder")
    }

    /**
     * Paints a gradient that moves across the measured width of the element.
     */
    @JvmField
    val ComposedContent: @Composable Modifier.() -> Modifier = {
        var size by remember { mutableStateOf(IntSize.Zero) }
        val transition = rememberInfiniteTransition()
        val startOffsetX by transition.animateFloat(
            initialValue = -2 * size.width.toFloat(),
            targetValue = 2 * size.width.toFloat(),
            animationSpec = infiniteRepeatable(animation = tween(durationMillis = 1000, easing = LinearEasing))
        )
        background(
            brush = Brush.linearGradient(
                colors = listOf(ShimmerEdgeColor, ShimmerCenterColor, ShimmerEdgeColor),
                start = Offset(startOffsetX, 0f),
                end = Offset(startOffsetX + size.width.toFloat(), size.height.toFloat())
            )
        ).onGloballyPositioned { size = it.size }
    }
}
