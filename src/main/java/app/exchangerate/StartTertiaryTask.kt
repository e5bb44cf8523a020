/*
 * Runs tertiaryTask on the IO dispatcher, suspending the caller until it finishes.
 */
package app.exchangerate

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun startTertiaryTask(repository: OrderViewModel) {

    withContext(Dispatchers.IO) {
        tertiaryTask(repository)
    }

}
