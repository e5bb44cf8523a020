/*
 * Shows the sign-up form and reacts to the auth view model's sign-up result. Each field's text
 * lives in its own remembered state. UiActionLambda gets those states when the button is built and
 * reads them when it is pressed. Two LaunchedEffects keyed on isSignupSuccess and isSignupError
 * run SignupSuccessEffect and SignupErrorEffect whenever either flag changes.
 */
package app.navigation

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Button
import androidx.compose.material3.TextButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import app.screens.AuthForm
import app.screens.PasswordField
import app.screens.TextInput
import app.ui.actions.ActionButtonContent
import app.ui.actions.InputCallback
import app.ui.actions.NavigationAction
import app.ui.actions.SignupErrorEffect
import app.ui.actions.SignupSuccessEffect
import app.ui.actions.UiActionLambda
import auth.login.AuthViewModel
import kotlinx.coroutines.CoroutineScope

/**
 * User name, email, password twice and an optional referral code; a refused form shows a toast.
 * Success shows "Success. Verify Email!" and goes to verify_account/{email}.
 */
@Composable
fun SignupScreen(authViewModel: AuthViewModel, navController: NavHostController) {
    val context = LocalContext.current
    // Sign-up watches authState, while the other auth screens collect uiState.
    val authState = authViewModel.authState.collectAsState()
    val userName = remember { mutableStateOf("") }
    val email = remember { mutableStateOf("") }
    val password = remember { mutableStateOf("") }
    val password2 = remember { mutableStateOf("") }
    // The referral code is always handed to the action, even when it is left empty.
    val referralCode = remember { mutableStateOf("") }

    // Keyed on the flag, so the effect restarts on every change, back to false as well. It gets
    // the field states and the controller so it can act on them after a success.
    LaunchedEffect(
        authState.value.isSignupSuccess,
        block = SignupSuccessEffect(authState, context, userName, password, password2, authViewModel, navController, email, null)
            as suspend CoroutineScope.() -> Unit
    )
    // Restarts whenever isSignupError changes; it gets the view model along with the state so it
    // can act on the flag.
    LaunchedEffect(
        authState.value.isSignupError,
        block = SignupErrorEffect(authState, context, authViewModel, null) as suspend CoroutineScope.() -> Unit
    )

    AuthForm("Create an account") {
        TextInput("Username", userName)
        TextInput("Email", email)
        // InputCallback kinds 1 and 2 bind the two password fields to their own states; the login
        // form uses kind 0.
        PasswordField("Password", password, InputCallback(1, password))
        PasswordField("Confirm Password", password2, InputCallback(2, password2))
        TextInput("Referral Code (optional)", referralCode)
        Button(
            UiActionLambda(userName, password, password2, context, email, referralCode, authViewModel),
            Modifier.fillMaxWidth().height(50.dp)
        ) {
            // ActionButtonContent kind 1 reads authState to build the button's content and is
            // invoked right away in the button's RowScope.
            ActionButtonContent(1, authState)(this)
        }
        // NavigationAction kind 5 is the one behind the login link.
        TextButton(NavigationAction(navController, 5)) { Text("Already have an account? Login") }
    }
}
