/*
 * Turns stored time into earnings and records them. When shouldSync is set, run reads time_spent
 * from the private "app" preferences, multiplies it by the rate in earningsState, and passes the
 * product to recordEarnings.
 */
package app.ui.main

import android.content.Context
import android.util.Log
import androidx.lifecycle.viewModelScope
import app.earnings.EarningsViewModel
import app.model.CurrencyRate
import java.math.BigDecimal
import kotlinx.coroutines.launch
import androidx.compose.runtime.MutableState

class EarningsSyncJob(
    val shouldSync: Boolean,
    val context: Context,
    val earningsState: MutableState<CurrencyRate>,
    val earningsViewModel: EarningsViewModel,
) {
    fun run(): Unit {
        if (this.shouldSync) {
            val prefs =
                this.context.getSharedPreferences("app", Context.MODE_PRIVATE)
            val savedTime = prefs.getLong("time_spent", 0L)
            Log.d("CHECKING EARNINGS", savedTime.toString())
            // A missing key reads as 0, so nothing is recorded until some time has been saved.
            if (savedTime == 0L) return
            val currentEarnings = this.earningsState.value
            // Example: a rate of 0.5 and a savedTime of 120 give 60.0 as an exact BigDecimal.
            val earnings = currentEarnings.rate.multiply(BigDecimal(savedTime))
            // run returns before recordEarnings finishes, because it runs later on the view
            // model's scope.
            this.earningsViewModel.viewModelScope.launch {
                this@EarningsSyncJob.earningsViewModel.recordEarnings(earnings)
            }
        }
    }
}
