/*
 * Submits a comment on Dispatchers.IO and reports progress and outcome through the view model's
 * uiState. The state is marked as creating first. A blank token ends the call with an Unauthorized
 * error before any request is made. A successful response appends the returned comment, if
 * present, to createdComments and reloads the post. An error body or a thrown exception sets the
 * error fields and is logged and sent to Sentry.
 */
package app.feed

import android.util.Log

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.milenex.general.domain.GenericResp

import feed.domain.Comment
import feed.domain.CreateCommentReq

import io.sentry.Sentry
import io.sentry.SentryLevel

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext

suspend fun submitCommentCoroutine(
    viewModel: FeedViewModel,
    postId: String,
    payload: CreateCommentReq
) {
    withContext(Dispatchers.IO) {
        viewModel.uiState.update { it.copy(isCreatingComment = true) }
        val userToken =  viewModel.tokenStore.token()

        // A blank token skips the request; return@withContext leaves only the IO block, which is
        // also the end of the function.
        if (userToken.isBlank()) {
            viewModel.uiState.update {
                it.copy(
                    isCreatingComment = false,
                    createCommentSuccess = false,
                    isCommentError = true,
                    commentError = "Unauthorized"
                )
            }
            return@withContext
        }
        try {
            val response = viewModel.apiService.createComment(postId ,payload ,mapOf("Authorization" to userToken))
            if (response.isSuccessful) {
                val generic = response.body()
                val createdComment = generic?.data
               createdComment?.let {
                   // Copying into a new list and assigning it replaces the held value instead of
                   // mutating the list already stored there.
                   val current =   viewModel.createdComments.value.toMutableList()
                   current.add(it)
                   viewModel.createdComments.value = current
               }
                // The post is reloaded before success is marked, so an exception from loadPost
                // reaches the catch block and is reported as an error instead.
                viewModel.loadPost(postId)

                viewModel.uiState.update {
                    it.copy(
                        isCreatingComment = false,
                        createCommentSuccess = true,
                        isCommentError = false,
                        commentError = ""
                    )
                }


            } else {
                val gson = Gson()
                val type = object : TypeToken<GenericResp<Comment>>() {}.type
                // Parses the error body into the generic response wrapper so its message can
                // become the user-facing error.
                val responseCommentError: GenericResp<Comment> = gson.fromJson(response.errorBody()?.string(), type)

                viewModel.uiState.update {
                    it.copy(
                        isCreatingComment = false,
                        createCommentSuccess = false,
                        isCommentError = true,
                        commentError = responseCommentError.message
                    )
                }
                // Concatenating with an empty string turns a null server_message into the text
                // "null" rather than failing.
                val errorMsg = "" + responseCommentError.server_message
                Log.e("XX ERROR CREATING POST ", errorMsg)
                Sentry.captureMessage("[XX ERROR CREATING POST ] " + errorMsg, SentryLevel.ERROR)
            }
        } catch (ex: Exception) {
            // Exceptions from the request, the error parsing or the reload all end here, and the
            // exception's toString becomes the shown error.
            viewModel.uiState.update {
                it.copy(
                    isCreatingComment = false,
                    createCommentSuccess = false,
                    isCommentError = true,
                    commentError = ex.toString()
                )
            }
            val exMsg = "" + ex.message
            Log.e("XX ERROR CREATING POST ", exMsg)
            Sentry.captureMessage("[XX ERROR CREATING POST ] " + exMsg, SentryLevel.ERROR)
        }
    }
}
