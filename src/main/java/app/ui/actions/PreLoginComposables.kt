/*
 * Row-scoped contents for the signup and login buttons, each passing its RowScope on to
 * AuthButtonContent.
 */
package app.ui.actions

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

object PreLoginComposables {
    val signupButtonContent: @Composable RowScope.() -> Unit = { AuthButtonContent.signupButton(this) }

    val loginButtonContent: @Composable RowScope.() -> Unit = { AuthButtonContent.loginButton(this) }
}
