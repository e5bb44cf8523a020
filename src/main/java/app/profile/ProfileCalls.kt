package app.profile

import android.util.Log
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.milenex.general.domain.GenericResp
import io.sentry.Sentry
import io.sentry.SentryLevel

/**
 * The message of a refused call's error envelope. The body is logged and sent to Sentry under tag
 * first; an unreadable body throws, which the callers show as a network error.
 */
internal fun refusalMessage(tag: String, errorBody: String?, type: TypeToken<GenericResp<String>>): String {
    val errorResponse = "$errorBody "
    Log.e(tag, errorResponse)
    Sentry.captureMessage("[$tag] $errorResponse", SentryLevel.ERROR)
    val resp: GenericResp<String> = Gson().fromJson(errorBody ?: "", type.type)
    return resp.message
}

/** Logs a failed call and sends it to Sentry under tag. */
internal fun logFailure(tag: String, e: Exception) {
    Log.e(tag, "$e ")
    Sentry.captureMessage("[$tag] $e ", SentryLevel.ERROR)
}
