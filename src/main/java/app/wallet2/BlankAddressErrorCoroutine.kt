/*
 * Shows an error snackbar on the given host saying the address cannot be blank, suspending until
 * it is dismissed.
 */
package app.wallet2

import app.ui.snackbar.MessageType
import app.ui.snackbar.SnackbarMessage
import androidx.compose.material3.SnackbarHostState

suspend fun blankAddressErrorCoroutine(
    channel: SnackbarHostState
) {
    channel.showSnackbar(
        SnackbarMessage(
            "Address cannot be blank",
            MessageType.ERROR
        )
    )
}
