package app.profile

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import profile.domain.SendFriendRequest

class ApplyFilterAction(private val viewModel: ProfileViewModel, private val filter: SendFriendRequest) {
    suspend operator fun invoke() {
        // Moves the friend-request work onto the IO dispatcher; the caller suspends until done.
        withContext(Dispatchers.IO) {
            ButtonClickState(viewModel, filter).invoke()
        }
    }
}
