/*
 * Shows a SUCCESS snackbar reading "Successful", suspending for as long as the showSnackbar call
 * does, with no state change.
 */
package app.wallet2

import androidx.compose.material3.SnackbarHostState
import app.ui.snackbar.MessageType
import app.ui.snackbar.SnackbarMessage

suspend fun showSuccessSnackbarCoroutine(
    snackbarHostState: SnackbarHostState
    ) {
        snackbarHostState.showSnackbar(
            SnackbarMessage(
                "Successful",
                MessageType.SUCCESS,
            )
        )
    }
