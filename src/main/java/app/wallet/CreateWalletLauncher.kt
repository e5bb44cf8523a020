/*
 * Runs createWalletSuspend on the IO dispatcher, passing the view model, creation request and
 * wallet name through unchanged.
 */
package app.wallet

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import wallet.domain.CreateWalletReq

suspend fun createWalletLauncher(viewModel: WalletViewModel, request: CreateWalletReq, walletName: String) =
    withContext(Dispatchers.IO) {
        with(viewModel) {
            createWalletSuspend(viewModel, request, walletName)
        }
    }
