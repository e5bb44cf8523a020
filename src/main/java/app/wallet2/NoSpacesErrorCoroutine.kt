/*
 * Shows an error snackbar on the given host saying spaces are not allowed in the address,
 * suspending until dismissal.
 */
package app.wallet2

import app.ui.snackbar.MessageType
import app.ui.snackbar.SnackbarMessage
import androidx.compose.material3.SnackbarHostState

suspend fun noSpacesErrorCoroutine(
    channel: SnackbarHostState
) {
    channel.showSnackbar(
        SnackbarMessage(
            "No spaces allowed in address",
            MessageType.ERROR
        )
    )
}
