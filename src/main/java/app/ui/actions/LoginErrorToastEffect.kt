package app.ui.actions

import android.content.Context
import android.widget.Toast
import androidx.compose.runtime.State
import auth.login.AuthViewModel
import com.milenex.auth.domain.AuthUIState

/** Shows a pending login error as a toast and then clears it. */
class LoginErrorToastEffect(
   private val authState: State<AuthUIState>,
   private val context: Context,
   private val loginController: AuthViewModel,
) {
   suspend operator fun invoke() {
      val state = this.authState
      // Toast.makeText needs a thread with a Looper, so this effect must run on one.
      if (state.value.isLoginError) {
         val msg = state.value.loginErrorMessage
         Toast.makeText(this.context, msg, Toast.LENGTH_SHORT).show()
         // Cleared only after the toast is queued; if the flag stayed set, a rerun of this effect
         // would show the same toast again.
         this.loginController.clearLoginError()
      }
   }
}
