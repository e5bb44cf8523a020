/*
 * Moves the add-wallet request onto the IO dispatcher and suspends until addWalletSuspend
 * finishes.
 */
package app.wallet

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import wallet.domain.AddWalletReq

suspend fun addWalletLauncher(viewModel: WalletViewModel, wallet: AddWalletReq) =
    withContext(Dispatchers.IO) {
        addWalletSuspend(viewModel, wallet)
    }
