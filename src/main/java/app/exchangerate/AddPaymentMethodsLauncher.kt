/*
 * Adds a payment method through the API and mirrors the outcome into the view model's state.
 * Loading is flagged first. Then the stored token is sent as the Authorization header. A
 * successful response appends the returned method to paymentMethodList and marks success. An error
 * response or an exception sets isError with a user-facing message and reports details to Log and
 * Sentry.
 */
package app.exchangerate

import android.util.Log
import app.sellorder.PaymentMethodData
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.milenex.general.domain.GenericResp
import io.sentry.Sentry
import io.sentry.SentryLevel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext
import trade.requests.CreatePaymentMethod

/**
 * Runs on the IO dispatcher. isAddPaymentLoading is set before the request and cleared on every path that
 * does not throw out of this function.
 */
suspend fun AddPaymentMethodsLauncher(viewModel: OrderViewModel, paymentMethods: CreatePaymentMethod) {
    withContext(Dispatchers.IO) {
        viewModel.uiState.update {
            it.copy(isAddPaymentLoading = true)
        }
        try {
            val token = viewModel.tokenStore.token()
            // The token is passed as the header value unchanged, with no scheme prefix added here.
            val headers = mapOf("Authorization" to token)
            val response = viewModel.apiService.addPaymentMethods(paymentMethods, headers)
            if (response.isSuccessful) {
                // If the body or its data is null, the list stays as it is but the call is still
                // marked successful.
                response.body()?.data?.let { data ->
                    val list = viewModel.paymentMethodList.value.toMutableList()
                    list.add(data)
                    viewModel.paymentMethodList.value = list
                }

                viewModel.uiState.update {
                    it.copy(
                        isAddPaymentLoading = false,
                        isAddPayMethSuccessful = true,
                        isError = false,
                        errorMessage = "",
                    )
                }
            } else {
                // The error body is read with the same envelope type as a success. Its message
                // goes to the UI, and server_message goes only to the logs.
                var errorResp: GenericResp<PaymentMethodData> = Gson().fromJson(
                    response.errorBody()?.string(), object : TypeToken<GenericResp<PaymentMethodData>>() {}.type
                )
                viewModel.uiState.update {
                    it.copy(
                        isAddPaymentLoading = false,
                        isAddPayMethSuccessful = false,
                        errorMessage = errorResp.message,
                        isError = true
                    )
                }
                Log.e("ADD PAYMENT METHODS", "" + errorResp.server_message)
                Sentry.captureMessage("[ADD PAYMENT METHODS] " + errorResp.server_message, SentryLevel.ERROR)
            }

        } catch (e: Exception) {
            // Any exception from fetching the token, the request or parsing the error body ends
            // here and is shown as "Network error".
            viewModel.uiState.update {
                it.copy(
                    isAddPaymentLoading = false,
                    isAddPayMethSuccessful = false,
                    errorMessage = "Network error",
                    isError = true
                )
            }
            Log.e("ADD PAYMENT METHODS", "" + e.message)
            Sentry.captureMessage("[ADD PAYMENT METHODS] " + e.message, SentryLevel.ERROR)
        }

        // This runs after both the success and error-response branches, and after the catch.
        viewModel.uiState.update {
            it.copy(
                isAddPaymentLoading = false,
            )
        }


    }
}
