package app.wallet2

import app.ui.snackbar.MessageType
import app.ui.snackbar.SnackbarMessage
import R.K1_2

suspend fun blankAddressNotifier(
    channel: K1_2
) {
    // Same text as blankAddressErrorCoroutine, but the type is given by name.
    channel.a(
        SnackbarMessage(
            "Address cannot be blank",
            type = MessageType.ERROR
        )
    )
}
