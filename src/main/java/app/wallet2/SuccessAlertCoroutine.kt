/*
 * If the wallet UI state reports a wallet was added, shows a success snackbar and then resets the
 * view model's UI state.
 */
package app.wallet2

import app.ui.snackbar.MessageType
import app.ui.snackbar.SnackbarMessage
import androidx.compose.material3.SnackbarHostState
import app.wallet.WalletViewModel
import wallet.domain.WalletUiState

suspend fun successAlertCoroutine(
    walletState: WalletUiState,
    channel: SnackbarHostState,
    viewModel: WalletViewModel
) {
    if (walletState.walletAdded) {
        channel.showSnackbar(
            SnackbarMessage(
                "Wallet added!",
                MessageType.SUCCESS
            )
        )
        // The reset waits for showSnackbar to return, so the added flag stays set while the
        // message shows.
        viewModel.resetUiState()
    }
}
