package app.wallet2

import app.ui.snackbar.MessageType
import app.ui.snackbar.SnackbarMessage
import R.K1_2
import app.wallet.WalletViewModel
import wallet.domain.WalletUiState

suspend fun successAlertCoroutine(
    walletState: WalletUiState,
    channel: K1_2,
    viewModel: WalletViewModel
) {
    // Only a set walletAdded flag sends the message; resetUiState runs after the channel call.
    if (walletState.walletAdded) {
        channel.a(
            SnackbarMessage(
                "Wallet added!",
                MessageType.SUCCESS
            )
        )
        viewModel.resetUiState()
    }
}
