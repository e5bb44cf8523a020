/*
 * Runs VerifyAccountNavLambda for the given view model and profile id on Dispatchers.IO,
 * suspending the caller until it completes.
 */
package app.profile

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class LoadProfileAction(
    private val viewModel: ProfileViewModel,
    private val profileId: String
) {
    suspend operator fun invoke() {
        withContext(Dispatchers.IO) {
            VerifyAccountNavLambda(viewModel, profileId).invoke()
        }
    }
}
