/*
 * Runs getExchangeRateSuspend on the IO dispatcher and suspends until it returns.
 */
package app.wallet

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun getExchangeRateLauncher(viewModel: WalletViewModel) =
    withContext(Dispatchers.IO) {
        with(viewModel) { getExchangeRateSuspend(viewModel) }
    }
