package app.wallet2

import app.ui.snackbar.MessageType
import app.ui.snackbar.SnackbarMessage
import R.K1_2

suspend fun lowercaseNotifier(
    channel: K1_2
) {
    // Same text as lowercaseErrorCoroutine, but the type is given by name.
    channel.a(
        SnackbarMessage(
            "Address must be all lowercase",
            type = MessageType.ERROR
        )
    )
}
