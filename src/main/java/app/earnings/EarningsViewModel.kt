/*
 * Keeps the earnings screen's EarningsUiState and fills it from authorized APIService calls.
 * loadEarnings and recordEarnings are suspend functions that the caller runs. cashout launches its
 * own coroutine in viewModelScope and reloads the earnings after a successful cash-out. Failures
 * set isError with the server's message, and resetCashoutStatus and onScreenDisposed clear the
 * flags the screen has already shown.
 */
package app.earnings

import android.app.Application
import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.earnings.model.RecordEarningsReq
import app.exchangerate.model.EarningsUiState
import auth.TokenStore
import com.milenex.general.data.APIService
import com.milenex.general.domain.GenericResp
import java.math.BigDecimal
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.json.Json
import retrofit2.Response

/** The user's earnings: load, record the time spent in the app, cash out to the earnings wallet. */
class EarningsViewModel(
    val tokenStore: TokenStore,
    val application: Application,
    val apiService: APIService
) : ViewModel() {

    val uiState = MutableStateFlow(EarningsUiState())

    private fun headers() = mapOf("Authorization" to tokenStore.token())

    private fun errorMessage(response: Response<*>): String = try {
        // A missing error body, or one that is not a GenericResp of String, gives the fallback
        // text.
        Json.decodeFromString(GenericResp.serializer(String.serializer()), response.errorBody()?.string() ?: "").message
    } catch (e: Exception) {
        "A network error occurred"
    }

    suspend fun loadEarnings() {
        try {
            val response = apiService.getEarnings(headers())
            val earnings = response.body()?.data
            if (response.isSuccessful && earnings != null) {
                // Success clears both isLoading and isRefreshing, so this ends either kind of
                // load. isError is left as it was.
                uiState.update { it.copy(earnings = earnings, isLoading = false, isRefreshing = false) }
            } else {
                val message = errorMessage(response)
                uiState.update { it.copy(isLoading = false, isRefreshing = false, isError = true, errorMessage = message) }
            }
        } catch (e: Exception) {
            uiState.update { it.copy(isLoading = false, isRefreshing = false, isError = true, errorMessage = "A network error occurred") }
        }
    }

    /** Adds [amount] to the server's earnings; the time it was worked out from is then spent. */
    suspend fun recordEarnings(amount: BigDecimal) {
        try {
            if (apiService.recordEarnings(RecordEarningsReq(amount), headers()).isSuccessful) {
                // time_spent is removed only after the server accepted the amount. A failed
                // response keeps it, just as an exception does.
                application.getSharedPreferences("app", Context.MODE_PRIVATE).edit().remove("time_spent").apply()
            }
        } catch (e: Exception) {
            // Kept for the next sync: time_spent stays stored.
        }
    }

    fun cashout() {
        uiState.update { it.copy(isCashingOut = true) }
        viewModelScope.launch {
            try {
                val response = apiService.cashout(headers())
                if (response.isSuccessful) {
                    // cashoutSuccessful stays true until resetCashoutStatus. The reload runs after
                    // it in the same coroutine, so any error from the reload comes after the
                    // success flag.
                    uiState.update { it.copy(isCashingOut = false, cashoutSuccessful = true) }
                    loadEarnings()
                } else {
                    val message = errorMessage(response)
                    uiState.update { it.copy(isCashingOut = false, isError = true, errorMessage = message) }
                }
            } catch (e: Exception) {
                uiState.update { it.copy(isCashingOut = false, isError = true, errorMessage = "A network error occurred") }
            }
        }
    }

    fun resetCashoutStatus() {
        uiState.update { it.copy(cashoutSuccessful = false) }
    }

    /** The earnings screen left: its error is not shown again. */
    fun onScreenDisposed() {
        // The loading and cash-out flags are kept; only the error is cleared.
        uiState.update { it.copy(isError = false, errorMessage = "") }
    }
}
