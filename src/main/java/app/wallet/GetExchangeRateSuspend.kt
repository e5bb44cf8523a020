/*
 * Fetches system data and stores the returned CurrencyRate's rate as a string under key NGN in the
 * exchange_rates preferences. A missing body, null data, an error response or a thrown exception
 * is only logged, which leaves any previously stored rate in place.
 */
package app.wallet

import android.util.Log
import app.model.CurrencyRate
import app.util.AppUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.milenex.general.domain.GenericResp
import io.sentry.Sentry
import io.sentry.SentryLevel

suspend fun getExchangeRateSuspend(viewModel: WalletViewModel) {

    try {

        val response = viewModel.apiService.getSystemData()
        if (response.isSuccessful) {

            val currRate = (response.body() as GenericResp<*>?)?.data as CurrencyRate?
            if (currRate == null) {

                Log.e("ERROR GETTING SYSTEM DATA", " Did not get any data")
                Sentry.captureMessage("[ERROR GETTING SYSTEM DATA]  Did not get any data", SentryLevel.ERROR)
                return
            }
            // Mode 0 is private, and apply writes asynchronously, so this returns before the value
            // reaches disk.
            viewModel.context.getSharedPreferences("exchange_rates", 0).edit()
                .putString("NGN", currRate.rate.toString()).apply()
        } else {

            val str = response.errorBody()?.string()
            AppUtils.logSystemDataError(response.code().toString() + "err data")
            val genericType = object : TypeToken<GenericResp<CurrencyRate>>() {}.type
            // A null or empty body makes Gson yield null, which ends in the catch below instead of
            // a logged message.
            val errorMsg: GenericResp<*> = Gson().fromJson(str, genericType)


            AppUtils.logSystemDataError(errorMsg.message)

        }
    } catch (e: Exception) {
        Log.e("ERROR GETTING SYSTEM DATA", e.toString())
        Sentry.captureMessage("[ERROR GETTING SYSTEM DATA] $e", SentryLevel.ERROR)
        return
    }

}
