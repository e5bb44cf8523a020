package app.ui.actions

import R.K1_2
import app.snackbar.MessageType
import app.snackbar.SnackbarMessage
import com.milenex.auth.domain.AuthUIState

/**
 * The error text comes straight from the UI state, unchanged.
 */
suspend fun ResetPasswordErrorAction(snackbarHostState: K1_2, authUiState: AuthUIState) {
    snackbarHostState.a(SnackbarMessage(authUiState.sendResetPasswordCodeErrorMessage, MessageType.ERROR))
}
