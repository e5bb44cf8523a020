/*
 * Runs SendFriendRequestJob on Dispatchers.IO; submitProfile launches this after setting
 * isFriendRequestLoading, so the job stays off the main thread.
 */
package app.profile

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import profile.domain.SendFriendRequest

class SendFriendRequestAction(private val viewModel: ProfileViewModel, private val request: SendFriendRequest) {
    suspend operator fun invoke() {
        withContext(Dispatchers.IO) {
            SendFriendRequestJob(viewModel, request).invoke()
        }
    }
}
