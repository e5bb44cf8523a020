package app.ui.actions

import androidx.compose.material3.SnackbarHostState
import androidx.navigation.NavController
import androidx.navigation.NavOptionsBuilder
import app.dispatch.LambdaDispatcher
import com.milenex.auth.domain.AuthUIState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** A changed password: a success snackbar, then the login screen. */
class ChangePasswordSuccessEffect(
    private val state: AuthUIState,
    private val coroutineScope: CoroutineScope,
    private val navController: NavController,
    private val snackbarHostState: SnackbarHostState,
) {
    @Suppress("UNCHECKED_CAST")
    suspend operator fun invoke() {
        if (state.isChangePasswordSuccess) {

            coroutineScope.launch {
                SignupSuccessAction(
                    snackbarHostState)()
            }

            navController.navigate("login", LambdaDispatcher(5) as NavOptionsBuilder.() -> Unit)

        }
    }
}
