package app.wallet2

import app.ui.snackbar.MessageType
import app.ui.snackbar.SnackbarMessage
import R.K1_2
import app.wallet.WalletViewModel
import wallet.domain.WalletUiState

suspend fun errorAlertCoroutine(
    walletState: WalletUiState,
    channel: K1_2,
    viewModel: WalletViewModel
) {
    // Without an error nothing is sent or reset; the reset follows the channel call.
    if (walletState.hasError){
        channel.a(
            SnackbarMessage(
                walletState.errorMessage,
                MessageType.ERROR
            )
        )
        viewModel.resetUiState()
    }
}
