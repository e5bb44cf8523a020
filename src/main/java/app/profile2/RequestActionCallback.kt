package app.profile2

import androidx.lifecycle.O
import app.profile.ProfileLoadLambda
import app.profile.ProfileViewModel
import app.profile.RejectFriendRequestLauncher
import profile.domain.FriendItem
import profile.domain.ProfileUiState

/**
 * Variant 0 accepts the request, and any other value rejects it. Both first set one flag in
 * profileState, then launch the work in the view model's scope.
 */
class RequestActionCallback(
    val profileViewModel: ProfileViewModel,
    val request: FriendItem,
    val variant: Int
) : M7.a_2 {

    override fun invoke(): Any = when (variant) {
        0 -> {
            val vm = profileViewModel
            val id = request.id

            // mark as sending friend req state
            var prev: Any?
            var updated: ProfileUiState
            // The loop retries until g succeeds against the value just read, so a concurrent
            // change to profileState is not lost. Only isSendingFriendRequest changes, and every
            // other field is copied from prev.
            do {
                prev = vm.profileState.getValue()
                updated = (prev as ProfileUiState).copy(isSendingFriendRequest = true)
            } while (!vm.profileState.g(prev, updated))

            W7.y_2.t(O.j(vm), null, null, ProfileLoadLambda(vm, id, null), 3)
            z7.A_2.a
        }
        else -> {
            val vm = profileViewModel
            val id = request.id

            var prev: Any?
            var updated: ProfileUiState
            do {
                prev = vm.profileState.getValue()
                updated = (prev as ProfileUiState).copy(isSendingDenyFriendRequest = true)
            } while (!vm.profileState.g(prev, updated))

            W7.y_2.t(O.j(vm), null, null, RejectFriendRequestLauncher(vm, id, null), 3)
            z7.A_2.a
        }
    }
}
