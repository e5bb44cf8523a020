package app.theme

import androidx.compose.ui.graphics.Color

/** Behind the order cards of the trade screens. */
val OrderCardBackground = Color(0xFFE8EAF6)
