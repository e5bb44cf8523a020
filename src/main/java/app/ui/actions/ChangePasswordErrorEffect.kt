package app.ui.actions

import androidx.compose.material3.SnackbarHostState
import com.milenex.auth.domain.AuthUIState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** A failed password change shows its message in a snackbar. */
class ChangePasswordErrorEffect(
    private val state: AuthUIState,
    private val coroutineScope: CoroutineScope,
    private val snackbarHostState: SnackbarHostState,
) {
    suspend operator fun invoke() {
        if (state.isChangePasswordError) {

            coroutineScope.launch {
                ChangePasswordErrorAction(
                    snackbarHostState,
                    state)()
            }


        }
    }
}
