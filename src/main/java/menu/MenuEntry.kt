package menu

import androidx.compose.ui.graphics.vector.ImageVector

/** One row of a menu list (ListItemLambda kind 1): its label, icon and the route it opens. */
data class MenuEntry(val label: String, val icon: ImageVector, val route: String)
