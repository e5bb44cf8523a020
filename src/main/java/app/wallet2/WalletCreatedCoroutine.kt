package app.wallet2

import app.ui.snackbar.MessageType
import app.ui.snackbar.SnackbarMessage
import R.K1_2
import app.wallet.WalletViewModel
import wallet.domain.WalletUiState

suspend fun walletCreatedCoroutine(
    walletState: WalletUiState,
    channel: K1_2,
    viewModel: WalletViewModel
) {
    if (walletState.walletCreated) {
        channel.a(
            SnackbarMessage(
                "Wallet Created",
                MessageType.SUCCESS
            )
        )
        // Unlike the walletAdded path, this passes uiState to uiStateFlow.h instead of calling
        // resetUiState.
        viewModel.uiStateFlow.h(viewModel.uiState)
    }
}
