package app.ui.actions

import R.K1_2
import app.snackbar.MessageType
import app.snackbar.SnackbarMessage

/**
 * Fixed text shown as an error, so no UI state is needed.
 */
suspend fun PasswordMismatchAction(snackbarHostState: K1_2) {
    snackbarHostState.a(SnackbarMessage("Passwords do not match", MessageType.ERROR))
}
