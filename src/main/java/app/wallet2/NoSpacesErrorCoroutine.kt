package app.wallet2

import app.ui.snackbar.MessageType
import app.ui.snackbar.SnackbarMessage
import R.K1_2

suspend fun noSpacesErrorCoroutine(
    channel: K1_2
) {
    // Always sends the fixed text; the caller decides when spaces are present.
    channel.a(
        SnackbarMessage(
            "No spaces allowed in address",
            MessageType.ERROR
        )
    )
}
