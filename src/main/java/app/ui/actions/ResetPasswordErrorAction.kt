/*
 * Shows the reset-code error message held in the auth UI state as an error snackbar, passing the
 * text through unchanged.
 */
package app.ui.actions

import androidx.compose.material3.SnackbarHostState
import app.ui.snackbar.MessageType
import app.ui.snackbar.SnackbarMessage
import com.milenex.auth.domain.AuthUIState

suspend fun ResetPasswordErrorAction(snackbarHostState: SnackbarHostState, authUiState: AuthUIState) {
    snackbarHostState.showSnackbar(SnackbarMessage(authUiState.sendResetPasswordCodeErrorMessage, MessageType.ERROR))
}
