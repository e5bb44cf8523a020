/*
 * Cancels a sell order through the view model's API service and writes the outcome into the view
 * model's uiState flow. A blank token from tokenStore stops early with an "Unauthorized" error and
 * makes no call. Status 200 marks success and 401 marks "Unauthorized". Any other status shows the
 * message parsed from the JSON error body, which is also logged and sent to Sentry. Every outcome
 * closes the cancel dialog.
 */
package app.exchangerate

import android.util.Log
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.milenex.general.domain.GenericResp
import io.sentry.Sentry
import io.sentry.SentryLevel
import kotlinx.coroutines.flow.update

class CancelSellOrderRequest(private val viewModel: OrderViewModel, private val orderId: String) {
    suspend fun execute() {
        val token = viewModel.tokenStore.token()
        val state = viewModel.uiState

        if (token.isBlank()) {
            state.update {
                it.copy(
                    isCancelSuccess = false, isError = true, errorMessage = "Unauthorized", isCancelDialog = false
                )
            }
            return
        }

        try {

            // Any exception thrown inside this try, including one from parsing the error body
            // below, lands in the catch and shows "Network Error".
            val response = viewModel.apiService.cancelSellOrder(
                orderId, mapOf("Authorization" to token)
            )

            if (response.code() == 200) {
                state.update {
                    it.copy(
                        isCancelSuccess = true, isError = false, errorMessage = "", isCancelDialog = false
                    )
                }
            } else if (response.code() == 401) {
                state.update {
                    it.copy(
                        isCancelSuccess = false, isError = true, errorMessage = "Unauthorized", isCancelDialog = false
                    )
                }
            } else {

                val gson = Gson()
                // An anonymous TypeToken subclass keeps the generic argument String, so Gson can
                // build GenericResp<String> despite type erasure.
                val type = object : TypeToken<GenericResp<String>>() {}.type
                // The error body can only be read once, so keep its text for parsing and logging
                val errorText = response.errorBody()?.string()
                val resp: GenericResp<String> = gson.fromJson(
                    errorText, type
                )

                // Concatenating with "" turns a missing body into the text "null" instead of
                // failing at the log call.
                val message = "" + errorText
                Log.e("CANCEL SELL ORDER ERROR", message)
                Sentry.captureMessage(
                    "[CANCEL SELL ORDER ERROR] " + message, SentryLevel.ERROR
                )

                state.update {
                    it.copy(
                        isCancelSuccess = false, isError = true, errorMessage = resp.message, isCancelDialog = false
                    )
                }

            }

        } catch (e: Exception) {
            state.update {
                it.copy(
                    isCancelSuccess = false, isError = true, errorMessage = "Network Error", isCancelDialog = false
                )
            }
            Log.e("CANCEL SELL ORDER ERROR", "$e")
            Sentry.captureMessage("[CANCEL SELL ORDER ERROR] $e", SentryLevel.ERROR)
        }

        // Reached after both the handled responses and the catch, so the loading flag is cleared
        // once the request has finished either way.
        state.update {
            it.copy(
                isCancelOrderLoading = false
            )
        }

    }
}
