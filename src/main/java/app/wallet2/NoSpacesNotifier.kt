package app.wallet2

import app.ui.snackbar.MessageType
import app.ui.snackbar.SnackbarMessage
import R.K1_2

suspend fun noSpacesNotifier(
    channel: K1_2
) {
    // Same text and type as noSpacesErrorCoroutine, always sent when called.
    channel.a(
        SnackbarMessage(
            "No spaces allowed in address",
            MessageType.ERROR
        )
    )
}
