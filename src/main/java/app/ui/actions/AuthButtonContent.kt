/*
 * Supplies the label for the four auth buttons: each shared companion instance holds a fixed case
 * index, and invoking one inside a button's row scope picks the label text and typography style by
 * that index.
 */
package app.ui.actions

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

/** Label content of the auth buttons. */
class AuthButtonContent(private val caseIndex: Int) {
    @Composable
    operator fun invoke(scope: RowScope) {
            // Any index other than 0, 1 or 2 falls through to Login, so loginButton's index 3 is
            // never matched by a branch of its own.
            when (caseIndex) {
                // Logout and Cancel take titleSmall, while Signup and Login take titleLarge.
                0 -> Text("Logout", style = MaterialTheme.typography.titleSmall)
                1 -> Text("Cancel", style = MaterialTheme.typography.titleSmall)
                2 -> Text("Signup", style = MaterialTheme.typography.titleLarge)
                else -> Text("Login", style = MaterialTheme.typography.titleLarge)
            }
    }

    companion object {
        val logoutButton = AuthButtonContent(0)
        val cancelButton = AuthButtonContent(1)
        val signupButton = AuthButtonContent(2)
        val loginButton = AuthButtonContent(3)
    }
}
