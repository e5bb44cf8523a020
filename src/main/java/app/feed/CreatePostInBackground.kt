/*
 * Sends a new post and records the outcome in the feed view model's state. A 2xx response clears
 * the draft, marks success and reloads the posts. For any other response, the error body is parsed
 * as GenericResp and its message is shown to the user. A thrown exception shows its toString text
 * instead. Both failure paths log the error and report it to Sentry.
 */
package app.feed

import android.util.Log
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.milenex.general.domain.GenericResp
import feed.domain.CreatePostReq
import feed.domain.Post
import io.sentry.Sentry
import io.sentry.SentryLevel
import kotlinx.coroutines.flow.update

/**
 * Sends the new post through createPost and, on success, clears the draft and reloads the feed.
 * Every path lowers isCreatingPost.
 */
suspend fun createPostInBackground(viewModel: FeedViewModel, request: CreatePostReq) {
    val token = viewModel.tokenStore.token()
    try {
        // The raw token is sent as the Authorization value, with no prefix added.
        val response = viewModel.apiService.createPost(request, mapOf("Authorization" to token))
        if (response.isSuccessful) {
            viewModel._draftState.value = null
            viewModel._uiState.update { it.copy(isCreatingPost = false, isError = false, isSuccess = true, errorMessage = "") }
            viewModel.fetchAllPostsBody(false)
            // Returning here means the error handling below runs only for non-2xx responses.
            return
        }
        val parsed: GenericResp<Post> =
            Gson().fromJson(response.errorBody()?.string(), object : TypeToken<GenericResp<Post>>() {}.type)
        viewModel._uiState.update { it.copy(isCreatingPost = false, isError = true, isSuccess = false, errorMessage = parsed.message) }
        // The log and the Sentry report carry server_message, while the UI shows message.
        Log.e("XX ERROR CREATING POST ", "${parsed.server_message}")
        Sentry.captureMessage("[XX ERROR CREATING POST ] ${parsed.server_message}", SentryLevel.ERROR)
    } catch (e: Exception) {
        viewModel._uiState.update { it.copy(isCreatingPost = false, isError = true, isSuccess = false, errorMessage = e.toString()) }
        Log.e("XX ERROR CREATING POST ", "${e.message}")
        Sentry.captureMessage("[XX ERROR CREATING POST ] ${e.message}", SentryLevel.ERROR)
    }
}
