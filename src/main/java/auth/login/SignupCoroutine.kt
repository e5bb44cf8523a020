/*
 * Sends the signup request on the IO dispatcher and records the result in the view model's
 * authState, clearing the signup button's loading flag on every path. A non-2xx response takes its
 * text from errorMessage. Exceptions, such as a failed connection, set the fixed text Network
 * Error.
 */
package auth.login

import android.util.Log
import com.milenex.auth.data.GenericTypeSignup
import com.milenex.auth.domain.SignupReq
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext

/** Sends the sign-up request; the outcome lands in authState (isSignupSuccess or isSignupError). */
class SignupCoroutine(private val viewModel: AuthViewModel, private val req: SignupReq) {
    /**
     * As an operator invoke, an instance is called like a function inside a coroutine, as in
     * SignupCoroutine(viewModel, req)().
     */
    suspend operator fun invoke() = withContext(Dispatchers.IO) {
        try {
            val response = viewModel.apiService.signup(req)
            if (response.isSuccessful) {
                viewModel.authState.update { it.copy(isSignupButtonLoading = false, isSignupSuccess = true, isSignupError = false) }
            } else {
                val message = viewModel.errorMessage(response, "SIGNUP ERROR", GenericTypeSignup().type)
                viewModel.authState.update { it.copy(isSignupButtonLoading = false, isSignupError = true, signupErrorMessage = message) }
            }
        } catch (e: Exception) {
            Log.e("SIGNUP ERROR", "${e.message}")
            viewModel.authState.update { it.copy(isSignupButtonLoading = false, isSignupError = true, signupErrorMessage = "Network Error") }
        }
    }
}
