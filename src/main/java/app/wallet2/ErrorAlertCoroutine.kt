/*
 * If the wallet UI state flags an add-wallet error, shows that state's message as an error
 * snackbar and then resets the view model's UI state.
 */
package app.wallet2

import app.ui.snackbar.MessageType
import app.ui.snackbar.SnackbarMessage
import androidx.compose.material3.SnackbarHostState
import app.wallet.WalletViewModel
import wallet.domain.WalletUiState

suspend fun errorAlertCoroutine(
    walletState: WalletUiState,
    channel: SnackbarHostState,
    viewModel: WalletViewModel
) {
    if (walletState.addWalletError){
        channel.showSnackbar(
            SnackbarMessage(
                walletState.addWalletMessage,
                MessageType.ERROR
            )
        )
        // This runs only after showSnackbar returns, so the error flag stays set while the message
        // is on screen.
        viewModel.resetUiState()
    }
}
