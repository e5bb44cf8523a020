package app.wallet2

import app.ui.snackbar.MessageType
import app.ui.snackbar.SnackbarMessage
import R.K1_2
import app.wallet.WalletViewModel
import wallet.domain.WalletUiState

suspend fun walletStateErrorCoroutine(
    walletState: WalletUiState,
    channel: K1_2,
    viewModel: WalletViewModel
) {
    if (walletState.stateHasError) {
        channel.a(
            SnackbarMessage(
                walletState.stateErrorMessage,
                MessageType.ERROR
            )
        )
        // As in walletCreatedCoroutine, uiState goes to uiStateFlow.h, and only after the error
        // message is handed over.
        viewModel.uiStateFlow.h(viewModel.uiState)
    }
}
