/*
 * Shows an ERROR snackbar saying the address cannot be blank; SubmitTransactionAction launches it
 * and stops when the address is blank.
 */
package app.wallet2

import androidx.compose.material3.SnackbarHostState
import app.ui.snackbar.MessageType
import app.ui.snackbar.SnackbarMessage

suspend fun showBlankAddressErrorCoroutine(
    snackbarHostState: SnackbarHostState
    ) {
        snackbarHostState.showSnackbar(
            SnackbarMessage(
                "Address cannot be blank",
                MessageType.ERROR,
            )
        )
    }
