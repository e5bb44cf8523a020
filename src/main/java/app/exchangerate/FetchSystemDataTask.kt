/*
 * Fetches system data through the repository's API service and, on success, saves its rate as a
 * string under key NGN in the private exchange_rates preferences. A missing body, an error
 * response or any exception is only logged to Log, Sentry or AppUtils, so callers never see a
 * throw.
 */
package app.exchangerate

import android.content.Context
import android.util.Log

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.milenex.general.domain.GenericResp

import app.model.CurrencyRate
import app.util.AppUtils

import io.sentry.Sentry
import io.sentry.SentryLevel

suspend fun fetchSystemDataTask(repository: OrderViewModel) {
    try {
        val systemData = repository.apiService.getSystemData()

        if(systemData.isSuccessful){
            // If data is not a CurrencyRate, the cast throws ClassCastException, which the catch
            // below handles.
            val sysData = systemData.body()?.data as CurrencyRate?
            if(sysData == null){
                Log.e("ERROR GETTING SYSTEM DATA", " Did not get any data")
                Sentry.captureMessage("[ERROR GETTING SYSTEM DATA]  Did not get any data", SentryLevel.ERROR)
                return
            }
            // Cache the NGN exchange rate locally
            repository.context.getSharedPreferences("exchange_rates", Context.MODE_PRIVATE).edit()
                .putString("NGN",sysData.rate.toString() ).apply()
        }else{
            val errMsg = systemData.errorBody()?.string()
            AppUtils.logSystemDataError(systemData.code().toString() + "err data")
            val genericType = object : TypeToken<GenericResp<CurrencyRate>>() {}.type
            // The error body is parsed into the same generic wrapper so its message can be logged
            // after the status code.
            val genRes: GenericResp<CurrencyRate> = Gson().fromJson(errMsg, genericType)
            AppUtils.logSystemDataError(genRes.message)

        }

    }catch (e: Exception) {
            // A null exception message becomes an empty string, so both log calls still run.
            val errorMessage = e.message ?: ""
            Log.e("ERROR GETTING SYSTEM DATA", errorMessage)
           Sentry.captureMessage("[ERROR GETTING SYSTEM DATA] ${errorMessage}", SentryLevel.ERROR)

    }

}
