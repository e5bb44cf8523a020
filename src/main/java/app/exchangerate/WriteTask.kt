package app.exchangerate

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Runs the write work of an [OrderViewModel] for the given name on the IO dispatcher.
 */
class WriteTask(
    private val requestCode: OrderViewModel,
    private val transactionName: String
) {
    /**
     * Suspends until write returns, with the call running on an IO thread.
     */
    suspend fun run() {
        withContext(Dispatchers.IO) { requestCode.write(transactionName) }
    }
}
