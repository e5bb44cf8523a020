package app.wallet2

import app.ui.snackbar.MessageType
import app.ui.snackbar.SnackbarMessage
import R.K1_2

suspend fun blankAddressErrorCoroutine(
    channel: K1_2
) {
    // Always sends the fixed text; the caller decides when the address is blank.
    channel.a(
        SnackbarMessage(
            "Address cannot be blank",
            MessageType.ERROR
        )
    )
}
