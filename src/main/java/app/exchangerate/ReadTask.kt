package app.exchangerate

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Runs the read work of an [OrderViewModel] for the given name on the IO dispatcher.
 */
class ReadTask(
    private val requestCode: OrderViewModel,
    private val transactionName: String
) {
    /**
     * Suspends until read returns, with the call running on an IO thread.
     */
    suspend fun run() {
        withContext(Dispatchers.IO) { requestCode.read(transactionName) }
    }
}
