/*
 * Shows an ERROR snackbar about an invalid amount; SubmitTransactionAction launches it when the
 * amount text fails to parse as a BigDecimal.
 */
package app.wallet2

import androidx.compose.material3.SnackbarHostState
import app.ui.snackbar.MessageType
import app.ui.snackbar.SnackbarMessage

suspend fun showInvalidAmountErrorCoroutine(
    snackbarHostState: SnackbarHostState
    ) {
        snackbarHostState.showSnackbar(
            SnackbarMessage(
                "Invalid amount m",
                MessageType.ERROR,

                    )
        )
    }
