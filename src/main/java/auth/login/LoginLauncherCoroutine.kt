/*
 * Performs the login request on the IO dispatcher and turns its outcome into view-model state. On
 * HTTP 200 with non-null data, it publishes the data to loginData and marks the UI state as
 * successful. Only when email_confirmed is true does it also save the token in encrypted
 * preferences and the user name in plain private preferences. A non-200 reply is parsed as a
 * GenericResp, shown as an error and reported to Log and Sentry. Any thrown exception becomes a
 * "Network Error" state.
 */
package auth.login

import android.util.Log
import androidx.security.crypto.MasterKey
import app.security.SharedPrefsHelper
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.milenex.auth.domain.LoginReq
import com.milenex.auth.domain.LoginResp
import com.milenex.general.domain.GenericResp
import io.sentry.Sentry
import io.sentry.SentryLevel
import java.net.HttpURLConnection
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext

internal suspend fun AuthViewModel.loginLauncherCoroutine(req:LoginReq) {
    withContext(Dispatchers.IO) {
        try {
            Log.d("LOGIN ****", "calling api ")

            // The call sits inside the try, so connection failures and parsing failures both end
            // in the catch block below.
            val response = apiService.login(req)
            if (response.code() == HttpURLConnection.HTTP_OK) {
                val genericBody = response.body()

                val loginDto = genericBody?.data
                if (loginDto != null) {
                    // loginData receives the DTO before the email check, so it is published for
                    // unconfirmed accounts too.
                    loginData.value = loginDto

                    // The token and user name are stored only when email_confirmed is true;
                    // otherwise nothing is persisted.
                    if (loginDto.email_confirmed) {
                        val token = loginDto.token
                        // Store the token in the encrypted preferences
                        val keyBuilder = MasterKey.Builder(context)
                        keyBuilder.setKeyScheme(MasterKey.KeyScheme.AES256_GCM)
                        // The key scheme is set before keyBuilder.build() is read for the preferences.
                        val editor = SharedPrefsHelper.encryptedPreferences(context, keyBuilder.build()).edit()
                        editor.putString("auth_token", token)
                        // apply() updates the in-memory preferences at once and writes to disk in
                        // the background.
                        editor.apply()

                        val userName = req.user_name
                        // The user name comes from the request, not the response, and goes to the
                        // unencrypted "user_data" file.
                        context.getSharedPreferences("user_data", android.content.Context.MODE_PRIVATE)
                            .edit()
                            .putString("user_name", userName)
                            .apply()
                    }
                    // This is reached for any non-null data, whether or not email_confirmed held.
                    _uiState.update {
                        // Success is set only after the token is stored, so the screens that
                        // follow find the session.
                        it.copy(isLoginButtonLoading = false, isLoginError = false, loginErrorMessage = "", isLoginSuccess = true)
                    }
                }

            } else {
                Log.d("LOGIN ERROR !", "${response.errorBody()}")

                val gson = Gson()
                // The anonymous TypeToken subclass keeps the generic type GenericResp<Any> at
                // runtime, so Gson can deserialize despite erasure.
                val type = object : TypeToken<GenericResp<Any>>() {}.type
                // A missing error body makes fromJson return null, and the non-null declaration
                // then throws, so the catch block reports "Network Error".
                val genericResp: GenericResp<Any> = gson
                    .fromJson(response.errorBody()?.string(), type)

                _uiState.update {
                    it.copy(
                        isLoginError = true,
                        loginErrorMessage = genericResp.message,
                        isLoginSuccess = false,
                        isLoginButtonLoading = false
                    )
                }

                // The UI shows only message, while logs and Sentry also get server_message.
                val msg = "${genericResp.message} ${genericResp.server_message}"
                Log.e("LOGIN ERROR ", msg)
                Sentry.captureMessage(
                    "[LOGIN ERROR ] $msg",
                    SentryLevel.ERROR,
                )
                return@withContext
            }

        } catch (e: Exception) {
            // This catches every exception type, so a thrown error always shows "Network Error",
            // whatever its cause.
            _uiState.update { it.copy(isLoginSuccess = false, isLoginButtonLoading = false, isLoginError = true, loginErrorMessage = "Network Error") }
            val msg = "${e.message}"
            Log.e("LOGIN ERROR", msg)
            Sentry.captureMessage(
                "[LOGIN ERROR] $msg",
                SentryLevel.ERROR,
            )
        }
    }
}
