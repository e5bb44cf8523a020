/*
 * Runs ClearSellOrderError for the given order on the IO dispatcher and suspends the caller until
 * it finishes.
 */
package app.exchangerate

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ValidateSellOrderToken(private val viewModel: OrderViewModel, private val orderId: String) {
    suspend fun execute() {
        return withContext(Dispatchers.IO) {
            ClearSellOrderError(viewModel, orderId).execute()
        }
    }
}
