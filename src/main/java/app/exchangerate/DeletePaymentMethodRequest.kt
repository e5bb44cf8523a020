/*
 * Deletes one payment method through the view model's API service and reports the outcome through
 * uiState flags and a message. The in-progress flag is raised before the call. Success, an HTTP
 * error response and a thrown exception each set their own combination of success flag, error flag
 * and message. Both failure paths also log and send a Sentry error.
 */
package app.exchangerate

import android.util.Log
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.milenex.general.domain.GenericResp
import io.sentry.Sentry
import io.sentry.SentryLevel
import kotlinx.coroutines.flow.update

suspend fun DeletePaymentMethodRequest(
    viewModel: OrderViewModel,
    paymentMethodId: String
) {
    // This is set before the token lookup, so the UI shows progress for the whole request; every
    // exit path sets it back to false.
    viewModel.uiState.update { it.copy(isDeletingPaymentMethod = true) }

    try {
        val authToken = viewModel.tokenStore.token()
        // The stored token goes into the Authorization header exactly as returned, with no prefix
        // added here.
        val response = viewModel.apiService.deletePaymentMethod(paymentMethodId, mapOf("Authorization" to authToken))

        if (response.isSuccessful) {
            val responseBody = response.body()
            val body = responseBody?.data

            // Success blanks the message, so text left by an earlier failed attempt is not shown.
            viewModel.uiState.update {
                it.copy(
                    isDeletingPaymentMethod = false,
                    isDeletePaymentMethodSuccess = true,
                    isDeletePaymentMethodError = false,
                    deletePaymentMethodMessage = ""
                )
            }
        } else {
            val gson = Gson()
            val type = object : TypeToken<GenericResp<String>>() {}.type
            // A malformed error body makes Gson throw, which lands in the catch below and produces
            // "Network error" instead of the server's message.
            val errorResponse: GenericResp<String> = gson.fromJson(response.errorBody()?.string(), type)
            viewModel.uiState.update {
                it.copy(
                    isDeletingPaymentMethod = false,
                    isDeletePaymentMethodSuccess = false,
                    isDeletePaymentMethodError = true,
                    deletePaymentMethodMessage = errorResponse.message
                )
            }
            // Adding to an empty string turns a null server_message into the text "null" rather
            // than throwing.
            val message = "" + errorResponse.server_message
            Log.e("DELETE PAYMENT METHODS", message)
            Sentry.captureMessage("[DELETE PAYMENT METHODS] $message", SentryLevel.ERROR)
        }
    } catch (e: Exception) {
        // This catch handles token lookup, transport and parsing failures alike, and shows all of
        // them as "Network error".
        viewModel.uiState.update {
            it.copy(
                isDeletingPaymentMethod = false,
                isDeletePaymentMethodSuccess = false,
                isDeletePaymentMethodError = true,
                deletePaymentMethodMessage = "Network error"
            )
        }
        val message = "" + e.message
        Log.e("DELETE PAYMENT METHODS", message)
        Sentry.captureMessage("[DELETE PAYMENT METHODS] $message", SentryLevel.ERROR)
    }
    // This runs after either branch, so the in-progress flag always ends false.
    viewModel.uiState.update { it.copy(isDeletingPaymentMethod = false) }
}
