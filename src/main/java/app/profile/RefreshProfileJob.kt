/*
 * Runs LoadProfileData on the IO dispatcher, and invoke lets callers start the job with plain
 * function-call syntax.
 */
package app.profile

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class RefreshProfileJob(
    private val viewModel: ProfileViewModel
) {

    suspend fun execute() = withContext(Dispatchers.IO) {
        LoadProfileData(viewModel).invoke()
    }

    suspend operator fun invoke() = execute()
}
