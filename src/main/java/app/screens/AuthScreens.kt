/*
 * Builds the account screens: login, email verification, the forgot-password request and the
 * password reset. All of them lay out their fields in AuthForm. Each screen collects the auth view
 * model's uiState, keeps its field text in remembered states and hands those states to action
 * objects on its buttons. LaunchedEffects keyed on the state's success and error flags run the
 * matching effect object whenever a flag changes. Login and verification give their effects a
 * Context. The two password screens give theirs a SnackbarHostState and a coroutine scope.
 */
package app.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import app.ui.actions.ActionButtonContent
import app.ui.actions.ChangePasswordErrorEffect
import app.ui.actions.ChangePasswordSuccessEffect
import app.ui.actions.EmailVerificationRoutine
import app.ui.actions.InputCallback
import app.ui.actions.LoginErrorToastEffect
import app.ui.actions.NavActions
import app.ui.actions.NavigationAction
import app.ui.actions.ResendCodeErrorEffect
import app.ui.actions.ResendCodeSuccessEffect
import app.ui.actions.ResetPasswordErrorEffect
import app.ui.actions.ResetPasswordSuccessEffect
import app.ui.actions.SendResetCodeErrorEffect
import app.ui.actions.SendResetCodeSuccessEffect
import app.ui.actions.UiActionHandler
import app.ui.actions.UiActionLambda
import app.ui.actions.VerifyAccountErrorEffect
import app.ui.actions.VerifyAccountSuccessEffect
import app.ui.screens.ComposeLambda
import auth.login.AuthViewModel
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope

/** The column every auth form sits in: a title, then its fields and buttons. */
@Composable
internal fun AuthForm(title: String, modifier: Modifier = Modifier, content: @Composable ColumnScope.() -> Unit) {
    // Padding is applied inside the scroll, so it scrolls along with the fields.
    Column(
        modifier = modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(24.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp, Alignment.CenterVertically),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(title, style = MaterialTheme.typography.headlineMedium)
        content()
    }
}

/** A password field with the show/hide toggle (ComposeLambda kind 3). */
@Composable
internal fun PasswordField(label: String, state: MutableState<String>, onValueChange: (String) -> Unit) {
    // Visibility is remembered per field, so each password field starts hidden and toggles on its
    // own.
    val visible = remember { mutableStateOf(false) }
    // The Ref box hands this same state to the trailing icon's ComposeLambda, the state that
    // chooses the transformation below.
    val visibleRef = Ref.ObjectRef<MutableState<Boolean>>().apply { element = visible }
    // Unlike TextInput, this field only shows state.value and leaves writing to onValueChange, so
    // the callback must store the text or typing has no visible effect.
    OutlinedTextField(
        state.value, onValueChange, Modifier.fillMaxWidth(), label = { Text(label) }, singleLine = true,
        visualTransformation = if (visible.value) VisualTransformation.None else PasswordVisualTransformation(),
        trailingIcon = { ComposeLambda(3, visibleRef)() }
    )
}

@Composable
internal fun TextInput(label: String, state: MutableState<String>) {
    // Every edit goes straight into state, with no trimming or filtering.
    OutlinedTextField(state.value, { state.value = it }, Modifier.fillMaxWidth(), label = { Text(label) }, singleLine = true)
}

/**
 * User name and password; a refused form shows a toast, a server error its message. Success goes
 * to verify_account/{email} for an unconfirmed email, else home (EmailVerificationRoutine).
 */
@Composable
fun LoginScreen(authViewModel: AuthViewModel, navController: NavHostController) {
    val context = LocalContext.current
    val authState = authViewModel.uiState.collectAsState()
    val userName = remember { mutableStateOf("") }
    val password = remember { mutableStateOf("") }
    // No field is bound to tempEmail; only EmailVerificationRoutine receives it.
    val tempEmail = remember { mutableStateOf("") }

    // Keyed on isLoginError, so the toast effect restarts every time the flag changes value.
    LaunchedEffect(
        authState.value.isLoginError,
        block = LoginErrorToastEffect(authState, context, authViewModel, null) as suspend CoroutineScope.() -> Unit
    )
    // This also runs on first composition. loginData is read when the effect starts, not later
    // inside the routine.
    LaunchedEffect(authState.value.isLoginSuccess) {
        EmailVerificationRoutine(tempEmail, authState, context, authViewModel.loginData.value, navController, authViewModel).run()
    }

    AuthForm("Welcome back") {
        TextInput("Username", userName)
        // Kind 0 is the login password's handler; the sign-up and reset forms use kinds 1 and 2.
        PasswordField("Password", password, InputCallback(0, password))
        // UiActionHandler gets the field states themselves, not their current text; kind 1 is
        // login.
        Button(UiActionHandler(userName, password, context, authViewModel, 1), Modifier.fillMaxWidth().height(50.dp)) {
            ActionButtonContent(0, authState)(this)
        }
        TextButton(NavigationAction(navController, 1)) { Text("Forgot password?") }
        TextButton(NavigationAction(navController, 0)) { Text("Don't have an account? Signup") }
    }
}

/** The code mailed to [email]: Verify, or Resend Code. Success goes to login. */
@Composable
fun VerifyAccountScreen(authViewModel: AuthViewModel, navController: NavHostController, email: String) {
    val context = LocalContext.current
    val authState = authViewModel.uiState.collectAsState()
    // The email is not edited here; it comes fixed from the route, and only the code is typed.
    val code = remember { mutableStateOf("") }

    // Four effects share this screen, one for each of verify and resend succeeding or failing, so
    // a resend result does not go through the verify handlers.
    LaunchedEffect(
        authState.value.isVerifyAccountSuccess,
        block = VerifyAccountSuccessEffect(authState, context, navController, authViewModel, null) as suspend CoroutineScope.() -> Unit
    )
    LaunchedEffect(
        authState.value.isVerifyAccountError,
        block = VerifyAccountErrorEffect(authState, context, authViewModel, null) as suspend CoroutineScope.() -> Unit
    )
    LaunchedEffect(
        authState.value.resendCodeSuccess,
        block = ResendCodeSuccessEffect(authState, context, authViewModel, null) as suspend CoroutineScope.() -> Unit
    )
    LaunchedEffect(
        authState.value.resendCodeError,
        block = ResendCodeErrorEffect(authState, context, authViewModel, null) as suspend CoroutineScope.() -> Unit
    )

    AuthForm("Verify Account") {
        Text("Enter the code sent to $email")
        TextInput("Code", code)
        // Kind 2 pairs the typed code state with the fixed email.
        Button(UiActionHandler(code, context, email, authViewModel, 2), Modifier.fillMaxWidth().height(50.dp)) {
            ActionButtonContent(2, authState)(this)
        }
        // Resend is disabled while isResendCodeLoading is set, so a second request cannot start
        // before the first returns; NavActions kind 2 gets the email string.
        TextButton(NavActions(authViewModel, 2, email), enabled = !authState.value.isResendCodeLoading) { Text("Resend Code") }
    }
}

/** The user name to mail a reset code to; success goes to reset_password, errors show as snackbars. */
@Composable
fun SendForgotPasswordCodeScreen(authViewModel: AuthViewModel, navController: NavHostController) {
    val scope = rememberCoroutineScope()
    // The same scope and host go to the button handler and the error effect, so both can show
    // snackbars from outside composition.
    val snackbarHostState = remember { SnackbarHostState() }
    val authState = authViewModel.uiState.collectAsState()
    val userName = remember { mutableStateOf("") }

    // These effects get authState.value, a snapshot. When the flag key changes, the recomposition
    // relaunches them with a fresh snapshot.
    LaunchedEffect(
        authState.value.isSendResetPasswordCodeSuccess,
        block = ResetPasswordSuccessEffect(authState.value, navController, authViewModel, null) as suspend CoroutineScope.() -> Unit
    )
    LaunchedEffect(
        authState.value.isSendResetPasswordCodeError,
        block = ResetPasswordErrorEffect(authState.value, scope, authViewModel, snackbarHostState, null) as suspend CoroutineScope.() -> Unit
    )

    // ComposeLambda kind 1 draws the SnackbarHost for this state; the reset screen uses the same
    // kind.
    Scaffold(snackbarHost = { ComposeLambda(1, snackbarHostState)() }) { padding ->
        AuthForm("Forgot Password", Modifier.padding(padding)) {
            Text("Enter your username to get a reset code")
            TextInput("Username", userName)
            Button(UiActionHandler(userName, scope, snackbarHostState, authViewModel, 0), Modifier.fillMaxWidth().height(50.dp)) {
                Text("Send Code", style = MaterialTheme.typography.titleSmall)
            }
        }
    }
}

/**
 * User name, the mailed code and the new password twice; Resend Code mails another code. Success
 * shows "Success! Login now" and goes to login.
 */
@Composable
fun ResetPasswordScreen(authViewModel: AuthViewModel, navController: NavHostController) {
    val scope = rememberCoroutineScope()
    val snackbarHostState = remember { SnackbarHostState() }
    val authState = authViewModel.uiState.collectAsState()
    val userName = remember { mutableStateOf("") }
    val code = remember { mutableStateOf("") }
    val password = remember { mutableStateOf("") }
    val password2 = remember { mutableStateOf("") }

    // LaunchedEffect also runs once on first composition, with whatever each flag holds on
    // arrival. This includes the reset-code flags that the previous screen reacted to.
    LaunchedEffect(
        authState.value.isChangePasswordSuccess,
        block = ChangePasswordSuccessEffect(authState.value, scope, navController, snackbarHostState, null) as suspend CoroutineScope.() -> Unit
    )
    LaunchedEffect(
        authState.value.isChangePasswordError,
        block = ChangePasswordErrorEffect(authState.value, scope, snackbarHostState, null) as suspend CoroutineScope.() -> Unit
    )
    // This is the same flag that SendForgotPasswordCodeScreen watches. Here it goes to an effect
    // that gets a snackbar host and no controller.
    LaunchedEffect(
        authState.value.isSendResetPasswordCodeSuccess,
        block = SendResetCodeSuccessEffect(authState.value, scope, snackbarHostState, null) as suspend CoroutineScope.() -> Unit
    )
    LaunchedEffect(
        authState.value.isSendResetPasswordCodeError,
        block = SendResetCodeErrorEffect(authState.value, scope, snackbarHostState, null) as suspend CoroutineScope.() -> Unit
    )

    Scaffold(snackbarHost = { ComposeLambda(1, snackbarHostState)() }) { padding ->
        AuthForm("Reset your password", Modifier.padding(padding)) {
            TextInput("Username", userName)
            TextInput("Code", code)
            PasswordField("New Password", password, InputCallback(1, password))
            PasswordField("Confirm Password", password2, InputCallback(2, password2))
            // The button is disabled while changePasswordLoading is set. Its handler gets all four
            // field states, the user name state, and the snackbar host and scope.
            Button(
                UiActionLambda(code, password, password2, snackbarHostState, scope, authViewModel, userName),
                Modifier.fillMaxWidth().height(50.dp), enabled = !authState.value.changePasswordLoading
            ) {
                Text("Reset Password", style = MaterialTheme.typography.titleSmall)
            }
            // NavActions kind 1 gets the user name state, so a resend uses whatever name is typed
            // at that moment; the verify screen's kind 2 gets an email string instead.
            TextButton(NavActions(authViewModel, 1, userName)) { Text("Resend Code") }
        }
    }
}
