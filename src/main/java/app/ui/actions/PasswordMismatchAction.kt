package app.ui.actions

import androidx.compose.material3.SnackbarHostState
import app.ui.snackbar.MessageType
import app.ui.snackbar.SnackbarMessage

/**
 * Shows an error snackbar saying the passwords do not match, suspending as long as the host's
 * showSnackbar call does.
 */
suspend fun PasswordMismatchAction(snackbarHostState: SnackbarHostState) {
    snackbarHostState.showSnackbar(SnackbarMessage("Passwords do not match", MessageType.ERROR))
}
