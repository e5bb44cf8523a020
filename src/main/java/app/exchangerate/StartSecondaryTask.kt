/*
 * Runs secondaryTask on the IO dispatcher, suspending the caller until it finishes.
 */
package app.exchangerate

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun startSecondaryTask(repository: OrderViewModel) {
    withContext(Dispatchers.IO) {
        secondaryTask(repository)
    }
}
