package app.ui.actions

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

object OtpComposables {
    val lambda1938477296: @Composable RowScope.() -> Unit = { AuthButtonContent.signupButton(this) }

    val lambda714759335: @Composable RowScope.() -> Unit = { AuthButtonContent.loginButton(this) }
}
