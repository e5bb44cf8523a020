/*
 * Runs OrderCoroutine for the given order on the IO dispatcher and suspends until it returns.
 */
package app.exchangerate

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun OrderCoroutine2(viewModel: OrderViewModel, orderId: String) {
    withContext(Dispatchers.IO) {
        OrderCoroutine(viewModel, orderId)
    }

}
