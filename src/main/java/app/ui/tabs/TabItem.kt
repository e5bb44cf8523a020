package app.ui.tabs

import androidx.compose.ui.graphics.vector.ImageVector

/** One tab of the home tab bar: its label and icon; its index is its pager page. */
data class TabItem(val label: String, val icon: ImageVector)
