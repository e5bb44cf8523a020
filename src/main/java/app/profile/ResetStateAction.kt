/*
 * Runs ResetStateLambda against the view model on Dispatchers.IO, suspending the caller until it
 * finishes.
 */
package app.profile

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ResetStateAction(private val viewModel: ProfileViewModel) {
    suspend operator fun invoke() {
        withContext(Dispatchers.IO) {
            ResetStateLambda(viewModel).invoke()
        }
    }
}
