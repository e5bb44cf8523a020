/*
 * Renders one of the sign-in, sign-up, password and verification screens from an integer kind
 * fixed at construction, always with the same auth view model and navigation controller. Kinds 0
 * to 4 ignore the back stack entry. Any other kind shows account verification for the entry's
 * "email" argument.
 */
package app.dispatch

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import auth.login.AuthViewModel
import app.navigation.SignupScreen
import app.screens.LoginScreen
import app.screens.LogoutScreen
import app.screens.ResetPasswordScreen
import app.screens.SendForgotPasswordCodeScreen
import app.screens.VerifyAccountScreen

class ComposableScreens(
    private val authViewModel: AuthViewModel,
    private val navController: NavHostController,
    private val kind: Int
) {

    /**
     * Accepts the controller and view model in either order, since the route builder uses both
     * orders.
     */
    constructor(navController: NavHostController, authViewModel: AuthViewModel, kind: Int) :
        this(authViewModel, navController, kind)

    @Composable
    operator fun invoke(entry: NavBackStackEntry) {
        if (kind == 0) {
            SendForgotPasswordCodeScreen(authViewModel, navController)
            return
        } else if (kind == 1) {
            ResetPasswordScreen(authViewModel, navController)
            return
        } else if (kind == 2) {
            LoginScreen(authViewModel, navController)
            return
        } else if (kind == 3) {
            SignupScreen(authViewModel, navController)
            return
        } else if (kind == 4) {
            LogoutScreen(authViewModel, navController)
            return
        }

        val email: String? = entry.arguments?.getString("email")

        if (email != null) {
            VerifyAccountScreen(authViewModel, navController, email)
        } else {
            // Without an "email" argument, the verification screen still appears, using this fixed
            // address.
            VerifyAccountScreen(authViewModel, navController, "x@x.com")
        }
    }
}
