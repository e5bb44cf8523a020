package app.wallet2

import androidx.compose.material3.SnackbarHostState
import app.ui.snackbar.MessageType
import app.ui.snackbar.SnackbarMessage
import app.wallet.WalletViewModel
import wallet.domain.WalletUiState

/**
 * Shows transferErrorMessage only when transferFailed is set; otherwise nothing happens.
 */
suspend fun showTransferErrorCoroutine(
    uiState: WalletUiState,
    snackbarHostState: SnackbarHostState,
WalletViewModel: WalletViewModel
) {
    if (uiState.transferFailed) {
        snackbarHostState.showSnackbar(
            SnackbarMessage(
                uiState.transferErrorMessage,
                MessageType.ERROR,

            )
        )
        // Runs after showSnackbar returns. Replacing the whole state clears transferFailed and
        // every other field too.
        WalletViewModel._uiState.value = WalletViewModel.initialUiState
    }
}
