package app.wallet2

import androidx.compose.material3.SnackbarHostState
import app.ui.snackbar.MessageType
import app.ui.snackbar.SnackbarMessage
import app.wallet.WalletViewModel
import wallet.domain.WalletUiState

/**
 * Shows transferErrorMessage only when isTransferError is set; otherwise nothing happens.
 */
suspend fun showTransferErrorCoroutine(
    uiState: WalletUiState,
    snackbarHostState: SnackbarHostState,
WalletViewModel: WalletViewModel
) {
    if (uiState.isTransferError) {
        snackbarHostState.showSnackbar(
            SnackbarMessage(
                uiState.transferErrorMessage,
                MessageType.ERROR,

            )
        )
        // Runs after showSnackbar returns. Replacing the whole state clears isTransferError and
        // every other field too.
        WalletViewModel.resetUiState()
    }
}
