package app.profile2

import android.content.Context
import android.widget.Toast
import kotlinx.coroutines.CoroutineScope
import profile.domain.ProfileUiState

/**
 * Coroutine body that shows a fixed confirmation toast when isRejectFriendRequestSuccess is set. It holds no
 * view model and clears nothing, so the flag keeps its value.
 */
class RejectedToastAction(val state: ProfileUiState, val appContext: Context) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        if (state.isRejectFriendRequestSuccess) {
            // Duration 0 is Toast.LENGTH_SHORT.
            Toast.makeText(appContext, "Request rejected successfully.", 0).show()
        }
    }
}
