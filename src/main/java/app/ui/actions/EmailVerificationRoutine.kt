package app.ui.actions

import V.Y_2
import android.content.Context
import android.util.Log
import android.widget.Toast
import app.dispatch.LambdaDispatcher
import auth.login.AuthViewModel
import b2.B_2
import com.milenex.auth.domain.AuthUIState
import com.milenex.auth.domain.LoginResp

class EmailVerificationRoutine(
    private val tempEmail: Y_2<String>,
    private val authState: Y_2<AuthUIState>,
    private val context: Context,
    private val loginResp: LoginResp,
    private val navHostController: B_2,
    private val authViewModel: AuthViewModel,
) {
    fun run() {
        Log.d("TEMP EMAIL", "${tempEmail.value}")
        // Nothing runs unless login succeeded, so a failed login also skips clearState.
        if (authState.value.isLoginSuccess) {
            Toast.makeText(
                context,
                "Success!",
                Toast.LENGTH_SHORT
            ).show()

            // An unconfirmed email leads to verify_account for that address, and a confirmed one
            // goes to home.
            if (!loginResp.email_confirmed) {
                navHostController.m(
                    "verify_account/${loginResp.email}",
                    EventCallback(0, loginResp)
                )
            } else {
                navHostController.m("home", LambdaDispatcher(2))
            }

            // State is cleared only on the success path, after navigation has been requested.
            authViewModel.clearState()
        }
    }
}
