/*
 * Runs WalletViewModel with the given view model and callback on the IO dispatcher, suspending
 * until it returns.
 */
package app.exchangerate

import app.exchangerate.OrderViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import trade.requests.Callback

suspend fun CallbackLauncher(
    viewModel: OrderViewModel,
    callback: Callback
) = withContext(Dispatchers.IO) {
    WalletViewModel(viewModel, callback)
}
