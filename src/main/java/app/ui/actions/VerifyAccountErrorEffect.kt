package app.ui.actions

import android.content.Context
import android.widget.Toast
import androidx.compose.runtime.State
import auth.login.AuthViewModel
import com.milenex.auth.domain.AuthUIState

/** Shows a failed account confirmation as a toast, then clears the event. */
class VerifyAccountErrorEffect(
    private val stateFlow: State<AuthUIState>,
    private val context: Context,
    private val navigator: AuthViewModel,
) {
    suspend operator fun invoke() {
        if (stateFlow.value.isVerifyAccountError) {
            val error = stateFlow.value.verifyAccountErrorMessage

            Toast.makeText(context, error, Toast.LENGTH_SHORT).show()
            navigator.clearEvent()
        }
    }
}
