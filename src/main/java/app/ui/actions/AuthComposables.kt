package app.ui.actions

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

object AuthComposables {
    val lambda1345854688: @Composable RowScope.() -> Unit = { AuthButtonContent.logoutButton(this) }

    val lambda1561440215: @Composable RowScope.() -> Unit = { AuthButtonContent.cancelButton(this) }
}
