/*
 * Shows the no-spaces address error snackbar on the given host state and suspends until the
 * snackbar is dismissed.
 */
package app.wallet2

import app.ui.snackbar.MessageType
import app.ui.snackbar.SnackbarMessage
import androidx.compose.material3.SnackbarHostState

suspend fun noSpacesNotifier(
    channel: SnackbarHostState
) {
    channel.showSnackbar(
        SnackbarMessage(
            "No spaces allowed in address",
            MessageType.ERROR
        )
    )
}
