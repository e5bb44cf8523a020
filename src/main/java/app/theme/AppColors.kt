package app.theme

import androidx.compose.ui.graphics.Color

object AppColors {
    val buttonContent = Color.White
}
