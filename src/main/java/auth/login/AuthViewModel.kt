/*
 * Runs the authentication requests and keeps their outcome and the session. Most requests run on
 * viewModelScope's IO dispatcher. Password change and account confirmation instead run as suspend
 * blocks, built here or in ConfirmAccountCoroutine. Each request sets its success or error flags
 * in the mutable AuthUIState, and the screens clear them through the clear methods. Failed
 * responses go through errorMessage, which logs and reports to Sentry, and logout wipes the stored
 * token, the stored user name and all in-memory state.
 */
package auth.login

import android.app.Application
import android.content.Context
import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.security.crypto.MasterKey
import app.security.SharedPrefsHelper
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.milenex.auth.domain.AuthUIState
import com.milenex.auth.domain.ChangePasswordReq
import com.milenex.auth.domain.GetResetPasswordCodeReq
import com.milenex.auth.domain.LoginResp
import com.milenex.general.data.APIService
import com.milenex.general.domain.GenericResp
import io.sentry.Sentry
import io.sentry.SentryLevel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.serialization.json.Json
import java.lang.reflect.Type
import retrofit2.Response

/**
 * Sign-up, account confirmation, login, password reset and logout. Every request writes its
 * outcome into one AuthUIState flow, which the screens read under three names.
 */
class AuthViewModel(
    val apiService: APIService,
    val application: Application,
    val json: Json,
) : ViewModel() {

    val context: Context = application

    val _uiState = MutableStateFlow(AuthUIState())
    /**
     * uiState and authState are the same MutableStateFlow object as _uiState, not read-only views,
     * so a write through any of them reaches all readers.
     */
    val uiState = _uiState
    val authState = _uiState

    /** The last login answer: token, email and whether the email is confirmed. */
    val loginData = MutableStateFlow(LoginResp())

    private val _state = MutableStateFlow<String?>(null)

    /** The signed-in user's name (prefs "user_data"), null before [refresh]. */
    val state: StateFlow<String?> = _state.asStateFlow()
    /**
     * currentUserId is the same flow as state, so it carries the stored user name.
     */
    val currentUserId = state

    fun refresh() {
        // Reads on the calling thread; a missing entry sets null.
        _state.value = context.getSharedPreferences("user_data", Context.MODE_PRIVATE).getString("user_name", null)
    }

    fun checkSession() = refresh()

    fun clearLoginError() {
        _uiState.update { it.copy(isLoginError = false, loginErrorMessage = "") }
    }

    fun clearState() {
        _uiState.value = AuthUIState()
    }

    fun clearEvent() {
        // Only the flags are cleared; the error messages stay until a new error replaces them.
        _uiState.update {
            it.copy(
                isSignupError = false, isSignupSuccess = false, isVerifyAccountError = false,
                isVerifyAccountSuccess = false, resendCodeError = false, resendCodeSuccess = false
            )
        }
    }

    fun clearNavigationEvent() {
        _uiState.update { it.copy(isSendResetPasswordCodeError = false, isSendResetPasswordCodeSuccess = false) }
    }

    /** Logs out: the stored token and user name are removed, so the session gate sends to login. */
    fun resetUIState() {
        val masterKey = MasterKey.Builder(context).setKeyScheme(MasterKey.KeyScheme.AES256_GCM).build()
        // apply writes in the background, but the in-memory state below is reset at once, so the
        // screens see the logout before the disk does.
        SharedPrefsHelper.encryptedPreferences(context, masterKey).edit().remove("auth_token").apply()
        context.getSharedPreferences("user_data", Context.MODE_PRIVATE).edit().remove("user_name").apply()
        _state.value = null
        loginData.value = LoginResp()
        _uiState.value = AuthUIState()
    }

    fun clear() = resetUIState()

    fun getResetPasswordCode(req: GetResetPasswordCodeReq) {
        // Runs on IO inside viewModelScope, so the request is cancelled if the view model is
        // cleared.
        viewModelScope.launch(Dispatchers.IO) {
            try {
                val response = apiService.getResetPasswordCode(req)
                if (response.isSuccessful) {
                    // Success also clears the error flag, so a retry after a failure leaves only
                    // the success flag set.
                    _uiState.update { it.copy(isSendResetPasswordCodeSuccess = true, isSendResetPasswordCodeError = false) }
                } else {
                    val message = errorMessage(response, "RESET CODE ERROR")
                    _uiState.update { it.copy(isSendResetPasswordCodeError = true, sendResetPasswordCodeErrorMessage = message) }
                }
            } catch (e: Exception) {
                Log.e("RESET CODE ERROR", "${e.message}")
                _uiState.update { it.copy(isSendResetPasswordCodeError = true, sendResetPasswordCodeErrorMessage = "Network Error") }
            }
        }
    }

    /**
     * The block is only built here; the caller launches it and picks the dispatcher. It works on
     * owner, not on this, so the passed view model is the one updated.
     */
    fun changePasswordBlock(owner: AuthViewModel, req: ChangePasswordReq): suspend CoroutineScope.() -> Unit = {
        // A new attempt clears the last outcome, so the screen's effects see each one.
        owner._uiState.update { it.copy(isChangePasswordError = false, isChangePasswordSuccess = false) }
        try {
            val response = owner.apiService.changePassword(req)
            if (response.isSuccessful) {
                // Every outcome sets changePasswordLoading false, whatever value the caller set.
                owner._uiState.update { it.copy(changePasswordLoading = false, isChangePasswordSuccess = true, isChangePasswordError = false) }
            } else {
                val message = owner.errorMessage(response, "CHANGE PASSWORD ERROR")
                owner._uiState.update { it.copy(changePasswordLoading = false, isChangePasswordError = true, changePasswordErrorMessage = message) }
            }
        } catch (e: Exception) {
            Log.e("CHANGE PASSWORD ERROR", "${e.message}")
            owner._uiState.update { it.copy(changePasswordLoading = false, isChangePasswordError = true, changePasswordErrorMessage = "Network Error") }
        }
    }

    /**
     * The message of an error envelope; server_message goes only to the log and Sentry. A body
     * that does not parse throws, and the callers show "Network Error".
     */
    fun errorMessage(response: Response<*>, tag: String, type: Type = object : TypeToken<GenericResp<String>>() {}.type): String {
        // errorBody().string() consumes the body, so each response can be read by this method only
        // once.
        val genericResp: GenericResp<String> = Gson().fromJson(response.errorBody()?.string(), type)
        // For example, message Invalid code and server_message token expired are logged as Invalid
        // code token expired, while only Invalid code is returned.
        val msg = "${genericResp.message} ${genericResp.server_message}"
        Log.e(tag, msg)
        Sentry.captureMessage("[$tag] $msg", SentryLevel.ERROR)
        return genericResp.message
    }
}
