package app.ui.actions

import androidx.navigation.NavController
import auth.login.AuthViewModel
import com.milenex.auth.domain.AuthUIState

/** A sent reset code opens the reset-password screen. */
class ResetPasswordSuccessEffect(
    private val state: AuthUIState,
    private val navController: NavController,
    private val navigator: AuthViewModel,
) {
    suspend operator fun invoke() {
        if (state.isSendResetPasswordCodeSuccess) {

            navController.navigate("reset_password")

            navigator.clearNavigationEvent()
        }
    }
}
