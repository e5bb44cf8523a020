/*
 * Both shimmer colours share one light gray and differ only in alpha, 0.6 against 0.2.
 */
package app.ui.theme

import androidx.compose.ui.graphics.Color

/** The loading shimmer's gradient: edges darker than the moving centre. */
val ShimmerEdgeColor = Color.LightGray.copy(alpha = 0.6f)
val ShimmerCenterColor = Color.LightGray.copy(alpha = 0.2f)
