/*
 * Shows the lowercase-address error snackbar on the given host state and suspends until the
 * snackbar is dismissed.
 */
package app.wallet2

import app.ui.snackbar.MessageType
import app.ui.snackbar.SnackbarMessage
import androidx.compose.material3.SnackbarHostState

suspend fun lowercaseNotifier(
    channel: SnackbarHostState
) {
    channel.showSnackbar(
        SnackbarMessage(
            "Address must be all lowercase",
            type = MessageType.ERROR
        )
    )
}
