/*
 * Runs GetPaymentMethodsRequest on the IO dispatcher, suspending the caller until it completes.
 */
package app.exchangerate

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun GetPaymentMethodsLauncher(
    viewModel: OrderViewModel
) = withContext(Dispatchers.IO) {
    GetPaymentMethodsRequest(viewModel)
}
