package app.ui.actions

import android.content.Context
import android.widget.Toast
import androidx.compose.runtime.State
import auth.login.AuthViewModel
import com.milenex.auth.domain.AuthUIState

/** Shows a failed sign-up as a toast, then clears the event. */
class SignupErrorEffect(
    private val stateFlow: State<AuthUIState>,
    private val context: Context,
    private val navigator: AuthViewModel,
) {
    suspend operator fun invoke() {
        if (stateFlow.value.isSignupError) {
            val error = stateFlow.value.signupErrorMessage

            Toast.makeText(context, error, Toast.LENGTH_SHORT).show()
            navigator.clearEvent()
        }
    }
}
