package app.wallet2

import app.ui.snackbar.MessageType
import app.ui.snackbar.SnackbarMessage
import R.K1_2

suspend fun lowercaseErrorCoroutine(
    channel: K1_2
) {
    // Always sends the fixed text; the caller decides when casing is wrong.
    channel.a(
        SnackbarMessage(
            "Address must be all lowercase",
            MessageType.ERROR
        )
    )
}
