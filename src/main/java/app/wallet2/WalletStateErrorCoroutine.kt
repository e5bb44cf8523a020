package app.wallet2

import app.ui.snackbar.MessageType
import app.ui.snackbar.SnackbarMessage
import androidx.compose.material3.SnackbarHostState
import app.wallet.WalletViewModel
import wallet.domain.WalletUiState

suspend fun walletStateErrorCoroutine(
    walletState: WalletUiState,
    channel: SnackbarHostState,
    viewModel: WalletViewModel
) {
    if (walletState.createWalletError) {
        channel.showSnackbar(
            SnackbarMessage(
                walletState.createWalletMessage,
                MessageType.ERROR
            )
        )
        // As in walletCreatedCoroutine, the state is reset only after the error message is handed
        // over.
        viewModel.resetUiState()
    }
}
