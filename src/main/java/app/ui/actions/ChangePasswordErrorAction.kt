/*
 * Shows the change-password error text from the given AuthUIState as an error snackbar; invoke
 * suspends, so callers must run it inside a coroutine.
 */
package app.ui.actions

import androidx.compose.material3.SnackbarHostState
import app.ui.snackbar.MessageType
import app.ui.snackbar.SnackbarMessage
import com.milenex.auth.domain.AuthUIState

class ChangePasswordErrorAction(
    private val snackbarHostState: SnackbarHostState,
    private val authState: AuthUIState,
) {
    suspend operator fun invoke() {
        snackbarHostState.showSnackbar(
            SnackbarMessage(
                authState.changePasswordErrorMessage,
                type = MessageType.ERROR

            )
        )
    }
}
