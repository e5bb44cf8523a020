/*
 * Runs UpdateProfileAction on Dispatchers.IO; uploadProfile launches this after setting its
 * loading flags, because the action itself never switches dispatchers.
 */
package app.profile

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import profile.domain.UpdateProfileRequest

class UpdateProfileLauncher(
    private val viewModel: ProfileViewModel,
    private val request: UpdateProfileRequest
) {
    suspend operator fun invoke() {
        withContext(Dispatchers.IO) {
            UpdateProfileAction(viewModel, request).invoke()
        }
    }
}
