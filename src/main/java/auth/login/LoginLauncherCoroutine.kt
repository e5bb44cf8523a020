package auth.login

import B.Y_2
import android.util.Log
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.milenex.auth.domain.LoginReq
import com.milenex.auth.domain.LoginResp
import com.milenex.general.domain.GenericResp
import io.sentry.M0_2
import io.sentry.w0_2
import java.net.HttpURLConnection
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext
import q2.b_2

internal suspend fun AuthViewModel.loginLauncherCoroutine(req:LoginReq) {
    withContext(Dispatchers.IO) {
        try {
            Log.d("LOGIN ****", "calling api ")

            val response = apiService.login2(req)
            // Only status 200 counts as success; any other code, including other 2xx, takes the
            // error branch.
            if (response.code() == HttpURLConnection.HTTP_OK) {
                _uiState.update {
                    // On success the state has isLoading true and isSubmitting false.
                    it.copy(isLoading = true, isError = false, errorMessage = "", isSubmitting = false)
                }

                val genericBody = response.body()

                val loginDto = genericBody?.data
                if (loginDto != null) {
                    loginData.value = loginDto

                    // Reads session.value, not loginDto. The token and user name are stored only
                    // when email_confirmed is true; otherwise nothing is persisted.
                    if ((session.value as LoginResp).email_confirmed) {
                        val token = (session.value as LoginResp).token
                        // Store the token in the encrypted preferences
                        val keyBuilder = Y_2(context)
                        keyBuilder.r()
                        // keyBuilder.r() runs before keyBuilder.e() is read for the preferences.
                        val editor = b_2.a(context, keyBuilder.e()).edit()
                        editor.putString("auth_token", token)
                        editor.apply()

                        val userName = req.user_name
                        context.getSharedPreferences("user_data", android.content.Context.MODE_PRIVATE)
                            .edit()
                            .putString("user_name", userName)
                            .apply()
                    }
                }

            } else {
                Log.d("LOGIN ERROR !", "${response.errorBody()}")

                val gson = Gson()
                val type = object : TypeToken<GenericResp<Any>>() {}.type
                // If the error body fails to parse, the exception reaches the catch below and the
                // UI shows "Network Error" instead of the server message.
                val genericResp: GenericResp<Any> = gson
                    .fromJson(response.errorBody()?.string(), type)

                // The UI shows only message, while server_message goes only to the log and the
                // reported event.
                _uiState.update {
                    it.copy(
                        isError = true,
                        errorMessage = genericResp.message,
                        isSubmitting = false,
                        isLoading = false
                    )
                }

                val msg = "${genericResp.message} ${genericResp.server_message}"
                Log.e("LOGIN ERROR ", msg)
                w0_2.a(
                    "[LOGIN ERROR ] $msg",
                    M0_2.ERROR,
                )
                return@withContext
            }

        } catch (e: Exception) {
            // Every exception in the block, including parse and cast failures, ends here with the
            // same generic message.
            _uiState.update { it.copy(isSubmitting = false, isLoading = false, isError = true, errorMessage = "Network Error") }
            val msg = "${e.message}"
            Log.e("LOGIN ERROR", msg)
            w0_2.a(
                "[LOGIN ERROR] $msg",
                M0_2.ERROR,
            )
        }
    }
}
