/*
 * Fetches payment methods with the stored token, publishes them to paymentMethodList and records
 * the outcome in uiState. Unlike the delete request, it sets no in-progress flag. An HTTP error
 * uses the parsed error body's message, and a thrown exception reports "Network error". Both
 * failure paths log and send the server or exception message to Sentry.
 */
package app.exchangerate

import android.util.Log
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.milenex.general.domain.GenericResp
import io.sentry.Sentry
import io.sentry.SentryLevel
import kotlinx.coroutines.flow.update

suspend fun GetPaymentMethodsRequest(
    viewModel: OrderViewModel
) {
    try {
        val authToken = viewModel.tokenStore.token()
        // The token is sent unchanged as the Authorization header.
        val response = viewModel.apiService
            .getMyPaymentMethods(mapOf("Authorization" to authToken))

        if (response.isSuccessful) {
            val responseBody = response.body()
            val responseData = responseBody?.data

            // When the data is null, the previous list stays in place, but the call is still
            // marked as a success.
            if (responseData != null) {
                viewModel.paymentMethodList.value = responseData
            }

            viewModel.uiState.update {
                it.copy(
                    isGetPaymentMethodsSuccess = true,
                    isGetPaymentMethodsError = false,
                    getPaymentMethodsMessage = ""
                )
            }
        } else {
            val gson = Gson()
            val type = object : TypeToken<GenericResp<List<Any>>>() {}.type
            // Only message and server_message are read from the error envelope. A body Gson cannot
            // parse throws into the catch below.
            val errorResponse: GenericResp<List<Any>> = gson.fromJson(response.errorBody()?.string(), type)

            viewModel.uiState.update {
                it.copy(
                    isGetPaymentMethodsSuccess = false,
                    isGetPaymentMethodsError = true,
                    getPaymentMethodsMessage = errorResponse.message
                )
            }
            // A null server_message becomes the text "null" through string concatenation.
            val message = "" + errorResponse.server_message
            Log.e("GET PAYMENT METHODS", message)
            Sentry.captureMessage("[GET PAYMENT METHODS] $message", SentryLevel.ERROR)
        }
    } catch (e: Exception) {
        // paymentMethodList is left untouched on failure, so a list loaded earlier remains
        // visible.
        viewModel.uiState.update {
            it.copy(
                isGetPaymentMethodsSuccess = false,
                isGetPaymentMethodsError = true,
                getPaymentMethodsMessage = "Network error"
            )
        }
        val message = "" + e.message
        Log.e("GET PAYMENT METHODS", message)
        Sentry.captureMessage("[GET PAYMENT METHODS] $message", SentryLevel.ERROR)
    }
}
