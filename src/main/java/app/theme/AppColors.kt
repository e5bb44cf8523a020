package app.theme

import androidx.compose.ui.graphics.Color

object AppColors {
    val buttonContent = Color.White

    /** Background of a home tab that is not the pager's current page. */
    val unselectedTabColor = Color.Transparent
}
