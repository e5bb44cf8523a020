/*
 * Handles the result of a login attempt. On success it shows a toast and sends the user to the
 * verification screen if the email is unconfirmed, or to home if it is confirmed. It then clears
 * the auth view model's state.
 */
package app.ui.actions

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import android.content.Context
import android.util.Log
import android.widget.Toast
import app.dispatch.LambdaDispatcher
import auth.login.AuthViewModel
import androidx.navigation.NavHostController
import androidx.navigation.NavOptionsBuilder
import com.milenex.auth.domain.AuthUIState
import com.milenex.auth.domain.LoginResp

class EmailVerificationRoutine(
    private val tempEmail: MutableState<String>,
    private val authState: State<AuthUIState>,
    private val context: Context,
    private val loginResp: LoginResp,
    private val navHostController: NavHostController,
    private val authViewModel: AuthViewModel,
) {
    @Suppress("UNCHECKED_CAST")
    fun run() {
        Log.d("TEMP EMAIL", "${tempEmail.value}")
        // Nothing happens unless isLoginSuccess is true, so a pending or failed state leaves both
        // the navigation and the view model state untouched.
        if (authState.value.isLoginSuccess) {
            Toast.makeText(
                context,
                "Success!",
                Toast.LENGTH_SHORT
            ).show()

            if (!loginResp.email_confirmed) {
                navHostController.navigate(
                    "verify_account/${loginResp.email}",
                    EventCallback(0, loginResp)
                )
            } else {
                navHostController.navigate("home", LambdaDispatcher(2) as NavOptionsBuilder.() -> Unit)
            }

            authViewModel.clearState()
        }
    }
}
