/*
 * Fixed Compose colours shared across screens, read as properties of AppColors.
 */
package app.theme

import androidx.compose.ui.graphics.Color

object AppColors {
    val buttonContent = Color.White
    // The offer card: the online dot and the rating thumbs.
    val onlineIndicator = Color(0xFF43A047)
    /**
     * Same ARGB value as onlineIndicator, but a separate property, so either can change alone.
     */
    val ratingPositive = Color(0xFF43A047)
    val ratingNegative = Color(0xFFE53935)

    /** Background of a home tab that is not the pager's current page. */
    val unselectedTabColor = Color.Transparent
}
