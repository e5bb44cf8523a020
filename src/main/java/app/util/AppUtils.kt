/*
 * Sends one failure message to both Logcat and Sentry at error level, under the same system-data
 * tag.
 */
package app.util

import android.util.Log
import io.sentry.Sentry
import io.sentry.SentryLevel

object AppUtils {
    /** Logs a failed system-data request and reports it to Sentry. */
    fun logSystemDataError(message: String) {
        Log.e("ERROR GETTING SYSTEM DATA", message)
        Sentry.captureMessage("[ERROR GETTING SYSTEM DATA] $message", SentryLevel.ERROR)
    }
}
