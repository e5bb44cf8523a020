package app.ui.actions

import android.content.Context
import android.widget.Toast
import androidx.compose.runtime.State
import androidx.navigation.NavController
import auth.login.AuthViewModel
import com.milenex.auth.domain.AuthUIState

/** After a confirmed account: a toast, then the login screen. */
class VerifyAccountSuccessEffect(
    private val stateFlow: State<AuthUIState>,
    private val context: Context,
    private val navController: NavController,
    private val navigator: AuthViewModel,
) {
    suspend operator fun invoke() {
        if (stateFlow.value.isVerifyAccountSuccess) {

            Toast.makeText(context, "Success. You can login now!", Toast.LENGTH_SHORT).show()
            navController.navigate("login")

            navigator.clearEvent()
        }
    }
}
