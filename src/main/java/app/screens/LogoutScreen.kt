/*
 * Shows a modal bottom sheet whose dismissal runs a NavigationAction on the controller and whose
 * body is filled by ComposeLambdaHost with the auth view model and the controller.
 */
package app.screens

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController
import app.dispatch.ComposeLambdaHost
import app.ui.actions.NavigationAction
import auth.login.AuthViewModel

/** The logout confirm sheet (ComposeLambdaHost kind 1): Logout ends the session, Cancel or a dismiss goes back. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun LogoutScreen(authViewModel: AuthViewModel, navController: NavHostController) {
    ModalBottomSheet(onDismissRequest = NavigationAction(navController, 2)) {
        ComposeLambdaHost(authViewModel, navController)()
    }
}
