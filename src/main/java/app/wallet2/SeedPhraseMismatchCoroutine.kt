/*
 * Shows an error snackbar on the given host saying the seed phrases differ, suspending until the
 * snackbar is dismissed.
 */
package app.wallet2

import app.ui.snackbar.MessageType
import app.ui.snackbar.SnackbarMessage
import androidx.compose.material3.SnackbarHostState

suspend fun seedPhraseMismatchCoroutine(
    channel: SnackbarHostState
) {
    channel.showSnackbar(
        SnackbarMessage(
            "Seed phrases do not match",
            MessageType.ERROR
        )
    )
}
