/*
 * Runs the resend-code call on the IO dispatcher and writes the outcome into the view model's
 * uiState, clearing the loading flag on every path. A 2xx answer sets the success flag and clears
 * the error flag. Any other answer sets the error flag with text from errorMessage, and a thrown
 * exception sets it with a fixed network message.
 */
package auth.login

import android.util.Log
import com.milenex.auth.data.GenericTypeResendCode
import com.milenex.auth.domain.ResendCodeReq
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext

/** Asks for a new confirmation code; the outcome lands in resendCodeSuccess or resendCodeError. */
class ResendCodeLauncher(private val viewModel: AuthViewModel, private val req: ResendCodeReq) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = withContext(Dispatchers.IO) {
        try {
            val response = viewModel.apiService.resendCode(req)
            if (response.isSuccessful) {
                viewModel.uiState.update { it.copy(isResendCodeLoading = false, resendCodeSuccess = true, resendCodeError = false) }
            } else {
                // errorMessage receives the log tag and the type from GenericTypeResendCode, and
                // builds the text that the error state carries.
                val message = viewModel.errorMessage(response, "RESEND CODE ERROR", GenericTypeResendCode().type)
                viewModel.uiState.update { it.copy(isResendCodeLoading = false, resendCodeError = true, resendCodeErrorMessage = message) }
            }
        } catch (e: Exception) {
            Log.e("RESEND CODE ERROR", "${e.message}")
            viewModel.uiState.update { it.copy(isResendCodeLoading = false, resendCodeError = true, resendCodeErrorMessage = "Network Error") }
        }
    }
}
