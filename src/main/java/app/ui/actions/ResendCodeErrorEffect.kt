package app.ui.actions

import android.content.Context
import android.widget.Toast
import androidx.compose.runtime.State
import auth.login.AuthViewModel
import com.milenex.auth.domain.AuthUIState

/** Shows a failed code resend as a toast, then clears the event. */
class ResendCodeErrorEffect(
    private val stateFlow: State<AuthUIState>,
    private val context: Context,
    private val navigator: AuthViewModel,
) {
    suspend operator fun invoke() {
        if (stateFlow.value.resendCodeError) {
            val error = stateFlow.value.resendCodeErrorMessage

            Toast.makeText(context, error, Toast.LENGTH_SHORT).show()
            navigator.clearEvent()
        }
    }
}
