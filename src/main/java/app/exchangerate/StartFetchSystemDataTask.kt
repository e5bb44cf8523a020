/*
 * Runs fetchSystemDataTask on the IO dispatcher, suspending the caller until it finishes.
 */
package app.exchangerate

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun startFetchSystemDataTask(repository: OrderViewModel) {
    withContext(Dispatchers.IO) {
        fetchSystemDataTask(repository)
    }
}
