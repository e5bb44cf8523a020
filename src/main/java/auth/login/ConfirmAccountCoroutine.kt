/*
 * Holds the account-confirmation request as a class that implements a suspend function type, so a
 * caller can launch it directly with a CoroutineScope argument.
 */
package auth.login

import android.util.Log
import com.milenex.auth.data.GenericTypeVerifyAccount
import com.milenex.auth.domain.ConfirmAccountReq
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext

/** Confirms the account with the mailed code; the outcome lands in isVerifyAccountSuccess or isVerifyAccountError. */
class ConfirmAccountCoroutine(private val viewModel: AuthViewModel, private val req: ConfirmAccountReq) : suspend (CoroutineScope) -> Unit {
    /**
     * The scope argument is not used; withContext moves the call to IO and returns when the
     * request and the state update finish.
     */
    override suspend fun invoke(scope: CoroutineScope) = withContext(Dispatchers.IO) {
        try {
            val response = viewModel.apiService.verifyAccount(req)
            if (response.isSuccessful) {
                // Every outcome clears isVerifyAccountLoading.
                viewModel._uiState.update { it.copy(isVerifyAccountLoading = false, isVerifyAccountSuccess = true, isVerifyAccountError = false) }
            } else {
                // errorMessage gets the verify-account envelope type instead of its default.
                val message = viewModel.errorMessage(response, "VERIFY ACCOUNT ERROR", GenericTypeVerifyAccount().type)
                viewModel._uiState.update { it.copy(isVerifyAccountLoading = false, isVerifyAccountError = true, verifyAccountErrorMessage = message) }
            }
        } catch (e: Exception) {
            Log.e("VERIFY ACCOUNT ERROR", "${e.message}")
            viewModel._uiState.update { it.copy(isVerifyAccountLoading = false, isVerifyAccountError = true, verifyAccountErrorMessage = "Network Error") }
        }
    }
}
