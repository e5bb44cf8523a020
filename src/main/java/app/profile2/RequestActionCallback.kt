package app.profile2

import androidx.lifecycle.viewModelScope
import app.profile.AcceptFriendRequestLambda
import app.profile.ProfileViewModel
import app.profile.RejectFriendRequestLauncher
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import profile.domain.FriendItem

/**
 * Variant 0 accepts the request, and any other value rejects it. Both first set one flag in
 * uiState, then launch the work in the view model's scope.
 */
class RequestActionCallback(
    val profileViewModel: ProfileViewModel,
    val request: FriendItem,
    val variant: Int
) : () -> Unit {

    override fun invoke() = when (variant) {
        0 -> {
            val vm = profileViewModel
            val id = request.id

            // mark as sending friend req state
            // update retries until it succeeds against the value just read, so a concurrent
            // change to uiState is not lost. isSendingFriendRequest is set and the last accept's
            // result cleared (so the screen's toast shows again for this one); every
            // other field is copied from prev.
            vm.uiState.update { prev -> prev.copy(isSendingFriendRequest = true, requestAccepted = false) }

            vm.viewModelScope.launch(block = AcceptFriendRequestLambda(vm, id))
            Unit
        }
        else -> {
            val vm = profileViewModel
            val id = request.id

            vm.uiState.update { prev -> prev.copy(isRejectFriendRequestLoading = true, isRejectFriendRequestSuccess = false, isRejectFriendRequestError = false) }

            vm.viewModelScope.launch { RejectFriendRequestLauncher(vm, id).execute() }
            Unit
        }
    }
}
