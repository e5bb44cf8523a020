package app.ui.actions

import android.content.Context
import android.widget.Toast
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.navigation.NavController
import auth.login.AuthViewModel
import com.milenex.auth.domain.AuthUIState

/** After a sign-up: a toast, the form cleared, then the verify screen for the email. */
class SignupSuccessEffect(
    private val stateFlow: State<AuthUIState>,
    private val context: Context,
    private val nameState: MutableState<String>,
    private val passwordState: MutableState<String>,
    private val confirmPasswordState: MutableState<String>,
    private val navigator: AuthViewModel,
    private val navController: NavController,
    private val emailState: MutableState<String>,
) {
    suspend operator fun invoke() {
        if (stateFlow.value.isSignupSuccess) {


            Toast.makeText(context, "Success. Verify Email!", Toast.LENGTH_SHORT).show()

            nameState.value = ""
            passwordState.value = ""
            confirmPasswordState.value = ""
            navigator.clearEvent()
            navController.navigate("verify_account/" + emailState.value, InputCallback(3, emailState))
        }
    }
}
