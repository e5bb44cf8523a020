/*
 * Runs getAllWalletsSuspend on the IO dispatcher with the comma-separated wallet ID string
 * unchanged.
 */
package app.wallet

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun getAllWalletsLauncher(walletIDList: String, viewModel: WalletViewModel) =
    withContext(Dispatchers.IO) {



            getAllWalletsSuspend(walletIDList, viewModel)



}
