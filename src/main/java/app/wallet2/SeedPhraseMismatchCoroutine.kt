package app.wallet2

import app.ui.snackbar.MessageType
import app.ui.snackbar.SnackbarMessage
import R.K1_2

suspend fun seedPhraseMismatchCoroutine(
    channel: K1_2
) {
    // Always sends the fixed text; the caller decides when the phrases differ.
    channel.a(
        SnackbarMessage(
            "Seed phrases do not match",
            MessageType.ERROR
        )
    )
}
