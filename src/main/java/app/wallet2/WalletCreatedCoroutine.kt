/*
 * If the wallet UI state reports a wallet was created, shows a success snackbar and then resets
 * the view model's UI state.
 */
package app.wallet2

import app.ui.snackbar.MessageType
import app.ui.snackbar.SnackbarMessage
import androidx.compose.material3.SnackbarHostState
import app.wallet.WalletViewModel
import wallet.domain.WalletUiState

suspend fun walletCreatedCoroutine(
    walletState: WalletUiState,
    channel: SnackbarHostState,
    viewModel: WalletViewModel
) {
    if (walletState.walletCreatedSuccessfully) {
        channel.showSnackbar(
            SnackbarMessage(
                "Wallet Created",
                MessageType.SUCCESS
            )
        )
        // This runs after showSnackbar returns, so the created flag stays set while the message is
        // visible.
        viewModel.resetUiState()
    }
}
