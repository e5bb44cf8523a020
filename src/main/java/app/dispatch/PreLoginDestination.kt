/*
 * Draws the pre_login screen inside AuthForm: two full-width 50 dp buttons whose clicks run
 * NavigationAction kinds 3 and 4 on the nav controller, with their labels taken from
 * PreLoginComposables.
 */
package app.dispatch

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Button
import androidx.compose.material3.OutlinedButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import app.screens.AuthForm
import app.ui.actions.NavigationAction
import app.ui.actions.PreLoginComposables

/** The pre_login destination: the app's name with Signup and Login buttons. */
class PreLoginDestination(private val navController: NavHostController) {
    @Composable
    operator fun invoke(entry: NavBackStackEntry) {
        // The back-stack entry is not read; the screen depends only on the nav controller.
        AuthForm("Milenex") {
            Button(NavigationAction(navController, 3), Modifier.fillMaxWidth().height(50.dp), content = PreLoginComposables.signupButtonContent)
            OutlinedButton(NavigationAction(navController, 4), Modifier.fillMaxWidth().height(50.dp), content = PreLoginComposables.loginButtonContent)
        }
    }
}
