/*
 * Fetches the whole post list with the stored token and turns the outcome into UI state. The token
 * is sent unchanged as the Authorization header. A successful response fills _postsState, and a
 * failed one is decoded from its error body as a GenericResp of posts. Both failures after the
 * call are written to Logcat and sent to Sentry.
 */
package app.feed

import android.util.Log
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.milenex.general.domain.GenericResp
import feed.domain.Post
import io.sentry.Sentry
import io.sentry.SentryLevel
import kotlinx.coroutines.flow.update

/**
 * Loads every post into _postsState and reports the outcome in _uiState. Every path clears
 * isLoadingMore.
 * A refresh that fails also lowers isRefreshing, as a successful one does.
 */
internal suspend fun FeedViewModel.fetchAllPostsBody(refresh: Boolean) {
    val token = tokenStore.token()
    // A blank token, empty or whitespace only, returns before any network call and is neither
    // logged nor reported.
    if (token.isBlank()) {
        _uiState.update {
            it.copy(isError = true, isSuccess = false, errorMsgText = "Unauthorized", isLoadingMore = false)
        }
        if (refresh) _uiState.update { it.copy(isRefreshing = false) }
        return
    }
    try {
        val response = apiService.getAllPosts(
            headers = mapOf("Authorization" to token),
        )
        if (response.isSuccessful) {
            // A null body or null data leaves _postsState unchanged, yet success is still reported
            // below.
            response.body()?.data
                ?.let { _postsState.value = it }
            _uiState.update { it.copy(isError = false, isSuccess = true, errorMsgText = "", isLoadingMore = false) }
            // A successful refresh lowers isRefreshing, which the pull to refresh raised.
            if (refresh) _uiState.update { it.copy(isRefreshing = false) }
            return
        }
        val parsed: GenericResp<List<Post>> = (
            Gson().fromJson(
                response.errorBody()?.string(),
                object : TypeToken<GenericResp<List<Post>>>() {}.type,
            )
        )
        _uiState.update {
            // The user sees parsed.message, while Logcat and Sentry get parsed.server_message.
            it.copy(isError = true, isSuccess = false, errorMsgText = parsed.message, isLoadingMore = false)
        }
        if (refresh) _uiState.update { it.copy(isRefreshing = false) }
        Log.e("XX ERROR GETTING POST ", "${parsed.server_message}")
        Sentry.captureMessage("[XX ERROR GETTING POST ] ${parsed.server_message}", SentryLevel.ERROR)
    } catch (e: Exception) {
        _uiState.update {
            // Any exception, including a failure to decode the error body, shows e.toString() as
            // the error text.
            it.copy(isError = true, isSuccess = false, errorMsgText = e.toString(), isLoadingMore = false)
        }
        if (refresh) _uiState.update { it.copy(isRefreshing = false) }
        Log.e("XX ERROR GETTING POST ", "${e.message}")
        Sentry.captureMessage("[XX ERROR GETTING POST ] ${e.message}", SentryLevel.ERROR)
    }
}
