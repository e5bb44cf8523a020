package app.wallet2

import androidx.compose.material3.SnackbarHostState
import app.ui.snackbar.MessageType
import app.ui.snackbar.SnackbarMessage
import wallet.domain.WalletUiState

/**
 * Unlike the transfer error path, this leaves uiState as it is, so isError stays set after the
 * snackbar.
 */
suspend fun showErrorSnackbarCoroutine(
    uiState: WalletUiState,
    snackbarHostState: SnackbarHostState
) {
    if (uiState.isError) {
        snackbarHostState.showSnackbar(
            SnackbarMessage(
                uiState.errorMessage,
                MessageType.ERROR
            )
        )
    }
}
