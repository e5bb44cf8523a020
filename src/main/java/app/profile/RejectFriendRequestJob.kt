/*
 * Rejects a pending friend request through the view model's API service and shows the outcome in
 * the view model's shared state. The stored auth token is sent as the Authorization header. A 200
 * reply removes the request from friendRequestsState and marks success in uiState. Any other
 * status is logged, sent to Sentry and parsed as a GenericResp whose message becomes the snackbar
 * text. Thrown exceptions lead to a generic network error, and every path clears the loading flag.
 */
package app.profile

import android.util.Log
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.milenex.general.domain.GenericResp
import io.sentry.Sentry
import io.sentry.SentryLevel
import kotlinx.coroutines.flow.update

class RejectFriendRequestJob(
    private val viewModel: ProfileViewModel,
    private val friendId: String
) {

    suspend fun execute() {
        try {
            val token = viewModel.repository.getAuthToken()

            val headers = mapOf("Authorization" to token)

            val response = viewModel.apiService.rejectFriendRequest(
                friendId,
                headers
            )

            // Only an exact 200 counts as success, so any other status, including other 2xx codes,
            // takes the error branch.
            if (response.code() == 200) {

                val resp = response.body()?.data

                // Drop the rejected entry from the list
                val updatedList = viewModel.friendRequestsState.value.filter { it.friendId != friendId }
                viewModel.friendRequestsState.value = updatedList

                viewModel.uiState.update {
                    it.copy(
                        isRejectFriendRequestSuccess = true,
                        isRejectFriendRequestError = false,
                        snackbarMessage = "",
                        isRejectFriendRequestLoading = false
                    )
                }

            } else {

                // The error body is read into a string once, and that string is reused for both
                // logging and parsing.
                val errorBody = response.errorBody()?.string()

                val errorResponse = "$errorBody "
                Log.e("REJECT REQUEST RESPONSE", errorResponse)
                Sentry.captureMessage(
                    "[REJECT REQUEST RESPONSE] $errorResponse",
                    SentryLevel.ERROR
                )

                // TypeToken keeps the String type argument at runtime, so Gson can build a
                // GenericResp<String>.
                val type = object : TypeToken<GenericResp<String>>() {}.type

                val resp: GenericResp<String> =
                    Gson().fromJson(errorBody ?: "", type)

                viewModel.uiState.update {
                    it.copy(
                        isRejectFriendRequestSuccess = false,
                        isRejectFriendRequestError = true,
                        snackbarMessage = resp.message,
                        isRejectFriendRequestLoading = false
                    )
                }
            }

        } catch (e: Exception) {

            // This branch runs for any exception from the token lookup, the request or the
            // error-body parsing, and each of them is reported as Network Error.
            viewModel.uiState.update {
                it.copy(
                    isRejectFriendRequestSuccess = false,
                    isRejectFriendRequestError = true,
                    snackbarMessage = "Network Error",
                    isRejectFriendRequestLoading = false
                )
            }

            val generalError = "$e "
            Log.e("REJECT REQUEST RESPONSE", generalError)
            Sentry.captureMessage(
                "[REJECT REQUEST RESPONSE] $generalError",
                SentryLevel.ERROR
            )
        }
    }
}
