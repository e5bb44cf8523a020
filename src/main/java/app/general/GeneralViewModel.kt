/*
 * Keeps the shared system data in a StateFlow that screens observe through rates. refresh launches
 * a load in viewModelScope, and the load goes through loadGeneralData to getSystemData. A failed
 * or empty response keeps the previous value.
 */
package app.general

import android.app.Application
import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.model.CurrencyRate
import com.milenex.general.data.APIService
import io.sentry.Sentry
import io.sentry.SentryLevel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.serialization.json.Json

/** The system data every screen shares: rates, the current app version and where to get it. */
class GeneralViewModel(
    private val apiService: APIService,
    val application: Application,
    private val json: Json
) : ViewModel() {

    /**
     * Starts as a default CurrencyRate, so observers see default values until the first successful
     * load.
     */
    private val systemDataState = MutableStateFlow(CurrencyRate())
    val rates: StateFlow<CurrencyRate> = systemDataState.asStateFlow()

    fun refresh() {
        viewModelScope.launch { loadGeneralData() }
    }

    suspend fun loadGeneralData() {
        getSystemData()
    }

    /** Failures are logged and leave the last system data in place. */
    suspend fun getSystemData() {
        try {
            val response = apiService.getSystemData()
            val data = response.body()?.data
            // Both a 2xx status and non-null data are needed. A 2xx with no data is treated as a
            // failure.
            if (response.isSuccessful && data != null) {
                systemDataState.value = data
            } else {
                // A failed response logs only the HTTP status code and, unlike an exception, is
                // not sent to Sentry.
                Log.e("ERROR GETTING SYSTEM DATA", response.code().toString())
            }
        } catch (e: Exception) {
            Log.e("ERROR GETTING SYSTEM DATA", e.toString())
            Sentry.captureMessage("[ERROR GETTING SYSTEM DATA] $e", SentryLevel.ERROR)
        }
    }
}
