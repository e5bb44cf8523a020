package app.profile2

import android.content.Context
import android.widget.Toast
import kotlinx.coroutines.CoroutineScope
import profile.domain.ProfileUiState

/**
 * Coroutine body that shows a fixed confirmation toast when requestAccepted is set. It holds no
 * view model and clears nothing, so the flag keeps its value.
 */
class AcceptedToastAction(val state: ProfileUiState, val appContext: Context) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        if (state.requestAccepted) {
            // Duration 0 is Toast.LENGTH_SHORT.
            Toast.makeText(appContext, "Request accepted successfully.", 0).show()
        }
    }
}
