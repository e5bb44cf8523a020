/*
 * Shows an error snackbar on the given host saying the address must be lowercase, suspending until
 * it is dismissed.
 */
package app.wallet2

import app.ui.snackbar.MessageType
import app.ui.snackbar.SnackbarMessage
import androidx.compose.material3.SnackbarHostState

suspend fun lowercaseErrorCoroutine(
    channel: SnackbarHostState
) {
    channel.showSnackbar(
        SnackbarMessage(
            "Address must be all lowercase",
            MessageType.ERROR
        )
    )
}
