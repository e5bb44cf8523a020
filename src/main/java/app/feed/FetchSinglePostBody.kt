/*
 * Loads one post for the post dialog and records progress and outcome in _uiState; every outcome
 * also clears isLoadingPostForEdit. A blank token fails at once with "Unauthorized". Otherwise
 * getSinglePost is called. A 2xx stores the post in _dialogState, a non-2xx shows the message from
 * the parsed error body, and an exception shows its own text. Errors are logged and sent to
 * Sentry.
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
 * Fetches the post with postId through getSinglePost and, on success, publishes it to
 * _dialogState. The single-post flags in _uiState track progress.
 */
internal suspend fun FeedViewModel.fetchSinglePostBody(postId: String) {
    // Set before the token read so loading shows at once. Every later path lowers it and also
    // clears isLoadingPostForEdit.
    _uiState.update {
        it.copy(
            isLoadingSinglePost = true,
        )
    }

    val token = tokenStore.token()
    // A blank token skips the request, so no call is made without credentials.
    if (token.isBlank()) {
        _uiState.update {
            it.copy(
                isLoadingSinglePost = false,
                isSinglePostSuccess = false,
                isSinglePostError = true,
                singlePostErrorText = "Unauthorized",
                isLoadingPostForEdit = false,
            )
        }
        return
    }

    try {
        // The raw token is passed directly as the Authorization header value.
        val response = apiService.getSinglePost(
            postId = postId,
            headers = mapOf("Authorization" to token),
        )
        if (response.isSuccessful) {
            // A null body or null data leaves _dialogState unchanged but still reports success.
            response.body()?.data
                ?.let { _dialogState.value = it }

            _uiState.update {
                it.copy(
                    isLoadingSinglePost = false,
                    isSinglePostSuccess = true,
                    isSinglePostError = false,
                    singlePostErrorText = "",
                    isLoadingPostForEdit = false,
                )
            }

            // Returning here means the error handling below runs only for non-2xx responses.
            return
        }

        // The error body is decoded as GenericResp<Post>. Only its message reaches the UI, and
        // only server_message is logged.
        val parsed: GenericResp<Post> = (
            Gson().fromJson(
                response.errorBody()?.string(),
                object : TypeToken<GenericResp<Post>>() {}.type,
            )
        )
        // The success flag is cleared along with loading, so a screen that showed an earlier
        // success switches to the error.
        _uiState.update {
            it.copy(
                isLoadingSinglePost = false,
                isSinglePostSuccess = false,
                isSinglePostError = true,
                singlePostErrorText = parsed.message,
                isLoadingPostForEdit = false,
            )
        }
        // The log and Sentry entries reuse the post-creation tag text, so a search for that tag
        // also finds failed single-post loads.
        Log.e("XX ERROR CREATING POST ", "${parsed.server_message}")
        Sentry.captureMessage("[XX ERROR CREATING POST ] ${parsed.server_message}", SentryLevel.ERROR)
    } catch (e: Exception) {
        // Exceptions, including a failed error-body parse, surface as their toString text.
        _uiState.update {
            it.copy(
                isLoadingSinglePost = false,
                isSinglePostSuccess = false,
                isSinglePostError = true,
                singlePostErrorText = e.toString(),
                isLoadingPostForEdit = false,
            )
        }
        Log.e("XX ERROR CREATING POST ", "${e.message}")
        Sentry.captureMessage("[XX ERROR CREATING POST ] ${e.message}", SentryLevel.ERROR)
    }
}
