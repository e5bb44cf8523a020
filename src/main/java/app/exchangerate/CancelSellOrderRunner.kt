/*
 * Runs the sell-order cancel request on the IO dispatcher and suspends the caller until it
 * completes.
 */
package app.exchangerate

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class CancelSellOrderRunner(private val viewModel: OrderViewModel, private val orderId: String) {
    suspend fun execute() {
        return withContext(Dispatchers.IO) {
            CancelSellOrderRequest(viewModel, orderId).execute()
        }
    }
}
