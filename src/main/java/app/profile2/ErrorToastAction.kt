package app.profile2

import android.content.Context
import android.widget.Toast
import kotlinx.coroutines.CoroutineScope
import profile.domain.ProfileUiState

/**
 * Coroutine body that shows the error text as a short toast when isRejectFriendRequestError is set. It holds no view
 * model and clears nothing, so the flag keeps its value.
 */
class ErrorToastAction(val state: ProfileUiState, val appContext: Context) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        if (state.isRejectFriendRequestError) {
            // Duration 0 is Toast.LENGTH_SHORT.
            Toast.makeText(appContext, state.snackbarMessage, 0).show()
        }
    }
}
