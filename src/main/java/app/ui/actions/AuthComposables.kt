/*
 * Row-scoped contents for the logout and cancel buttons, each passing its RowScope on to
 * AuthButtonContent.
 */
package app.ui.actions

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

object AuthComposables {
    val logoutButtonContent: @Composable RowScope.() -> Unit = { AuthButtonContent.logoutButton(this) }

    val cancelButtonContent: @Composable RowScope.() -> Unit = { AuthButtonContent.cancelButton(this) }
}
