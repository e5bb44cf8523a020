package app.theme

import androidx.compose.ui.graphics.Color

/** Behind the profile header. */
val FeedHeaderBackground = Color(0xFF3F51B5)
