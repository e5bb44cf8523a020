/*
 * Holds the plumbing shared by the profile actions. authorizedCall puts the session token into an
 * Authorization header, runs one APIService call and folds the outcome into a Result.
 * refusalMessage and logFailure report failures to Logcat and Sentry. The aliases give the view
 * model's collaborators the names that the actions use.
 */
package app.profile

import android.util.Log
import auth.TokenStore
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.milenex.general.data.APIService
import com.milenex.general.domain.GenericResp
import io.sentry.Sentry
import io.sentry.SentryLevel
import profile.domain.FriendItem
import profile.domain.ProfileListItem
import retrofit2.Response

/** The view model's session token source: ServiceFactory passes the TokenStore. */
typealias Repository = TokenStore

// The names that the actions use for the session token and a request's id.
internal fun TokenStore.getAuthToken() = token()
internal fun TokenStore.authToken() = token()
internal val FriendItem.friendId get() = id

/**
 * The message of a refused call's error envelope. The body is logged and sent to Sentry under tag
 * first; an unreadable body throws, which the callers show as a network error.
 */
internal fun refusalMessage(tag: String, errorBody: String?, type: TypeToken<GenericResp<String>>): String {
    // The trailing space keeps a null body printable, so it shows up as "null " in the log.
    val errorResponse = "$errorBody "
    Log.e(tag, errorResponse)
    Sentry.captureMessage("[$tag] $errorResponse", SentryLevel.ERROR)
    // A null body is parsed as an empty string; anything fromJson or this read throws goes up to
    // authorizedCall's catch.
    val resp: GenericResp<String> = Gson().fromJson(errorBody ?: "", type.type)
    return resp.message
}

/** Logs a failed call and sends it to Sentry under tag. */
internal fun logFailure(tag: String, e: Exception) {
    Log.e(tag, "$e ")
    Sentry.captureMessage("[$tag] $e ", SentryLevel.ERROR)
}

/**
 * Runs call with the signed-in user's token. Only status 200 succeeds, with the answer's data; a
 * refusal fails with its envelope's message, and anything else with "Network Error".
 */
internal suspend fun <T> ProfileViewModel.authorizedCall(
    tag: String,
    call: suspend APIService.(Map<String, String>) -> Response<GenericResp<T>>
): Result<T?> = try {
    // The token is read again on each call, so a changed session applies to the next request; the
    // header map is the lambda's only argument.
    val response = apiService.call(mapOf("Authorization" to repository.token()))
    // Only 200 counts: a 201 or 204 takes the refusal branch. A 200 with no body or no data gives
    // success(null), and each caller then supplies its own fallback.
    if (response.code() == 200) Result.success(response.body()?.data)
    else Result.failure(Exception(refusalMessage(tag, response.errorBody()?.string(), object : TypeToken<GenericResp<String>>() {})))
} catch (e: Exception) {
    // This also catches anything that refusalMessage throws, so every failure reaches the caller
    // as a Result with a message.
    logFailure(tag, e)
    Result.failure(Exception("Network Error"))
}

// The names that the profile lists (ScreenEffectFactory kind 5, ScreenListBuilder kind 3) use: a
// search result, a friend request, and the chats' view model, which the friend rows open chats with.
typealias ProfileResult = ProfileListItem
typealias ProfileRequestItem = FriendItem
typealias FriendsViewModel = app.chat.ChatViewModel
