package app.ui.actions

import androidx.compose.material3.SnackbarHostState
import auth.login.AuthViewModel
import com.milenex.auth.domain.AuthUIState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** A failed reset-code request: an error snackbar, then the event is cleared. */
class ResetPasswordErrorEffect(
    private val state: AuthUIState,
    private val coroutineScope: CoroutineScope,
    private val navigator: AuthViewModel,
    private val snackbarHostState: SnackbarHostState,
) {
    suspend operator fun invoke() {
        if (state.isSendResetPasswordCodeError) {

            coroutineScope.launch {
                ResetPasswordErrorAction(
                    snackbarHostState,
                    state
                )
            }

            navigator.clearNavigationEvent()
        }
    }
}
