package app.ui.actions

import android.content.Context
import android.widget.Toast
import androidx.compose.runtime.State
import auth.login.AuthViewModel
import com.milenex.auth.domain.AuthUIState

/** Confirms a resent code with a toast, then clears the event. */
class ResendCodeSuccessEffect(
    private val stateFlow: State<AuthUIState>,
    private val context: Context,
    private val navigator: AuthViewModel,
) {
    suspend operator fun invoke() {
        if (stateFlow.value.resendCodeSuccess) {

            Toast.makeText(context, "Code sent!", Toast.LENGTH_SHORT).show()

            navigator.clearEvent()
        }
    }
}
