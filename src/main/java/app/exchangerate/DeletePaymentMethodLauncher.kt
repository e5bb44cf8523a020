/*
 * Runs DeletePaymentMethodRequest on the IO dispatcher, and the caller suspends until the delete
 * request has finished.
 */
package app.exchangerate

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun DeletePaymentMethodLauncher(
    viewModel: OrderViewModel,
    paymentMethodId: String
) = withContext(Dispatchers.IO) {
    DeletePaymentMethodRequest(viewModel, paymentMethodId)
}
