/*
 * Sends an UpdateProfileRequest with the repository's auth token and folds the outcome into
 * uiState. A 200 response marks success and calls loadProfile to reload. Any other status decodes
 * the error body as GenericResp<String> and shows its message, while an exception shows "Network
 * Error". Every branch clears both isUpdateProfileLoading and isUploadImageLoading, which
 * uploadProfile set beforehand.
 */
package app.profile

import com.milenex.general.domain.GenericResp
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.json.Json
import profile.domain.UpdateProfileRequest

class UpdateProfileAction(
    private val viewModel: ProfileViewModel,
    private val request: UpdateProfileRequest
) {
    suspend operator fun invoke() {
        val viewModel = viewModel
        val updateRequest = request
        try {
            val authToken = viewModel.repository.authToken()
            val response = viewModel.apiService.updateProfile(updateRequest, mapOf("Authorization" to authToken))
            // Only exactly 200 counts as success; any other 2xx code takes the error branch.
            if (response.code() == 200) {
                val genericResp = response.body()
                val responseBody = genericResp?.data
                // Retries the compare-and-set until no other writer has changed uiState between
                // the read and the write, so concurrent field updates are not lost.
                do {
                    val uiState = viewModel.uiState
                    val old = uiState.value
                } while (!uiState.compareAndSet(
                        old,
                        old.copy(
                            isUpdateProfileLoading = false,
                            isUpdateProfileSuccess = true,
                            isUpdateProfileError = false,
                            updateProfileMessage = "",
                            isUploadImageLoading = false
                        )
                    )
                )
                // Reloads the profile so the edited fields show; this sets isLoading again.
                viewModel.loadProfile()
            } else {
                val errorBodyRaw = response.errorBody()
                val errorBody = errorBodyRaw?.string()
                val msg = "$errorBody "
                android.util.Log.e("UPDATE PROFILE RESPONSE", msg)
                io.sentry.Sentry.captureMessage("[UPDATE PROFILE RESPONSE] $msg", io.sentry.SentryLevel.ERROR)
                // ignoreUnknownKeys lets the decode succeed when the body carries fields
                // GenericResp lacks.
                val json = Json { ignoreUnknownKeys = true }
                // A missing error body becomes the text "null", which fails to decode and throws
                // into the catch below, as any non-JSON body does; the user then sees "Network
                // Error".
                val safe = errorBody.toString()
                val resp: GenericResp<String> = json.decodeFromString(GenericResp.Companion.serializer(String.serializer()), safe)
                do {
                    val uiState = viewModel.uiState
                    val old = uiState.value
                } while (!uiState.compareAndSet(
                        old,
                        old.copy(
                            isUpdateProfileLoading = false,
                            isUpdateProfileSuccess = false,
                            isUpdateProfileError = true,
                            updateProfileMessage = resp.message,
                            isUploadImageLoading = false
                        )
                    )
                )
            }
        } catch (ex: Exception) {
            // Reached on transport failures and also on decode failures from the error branch.
            do {
                val uiState = viewModel.uiState
                val old = uiState.value
            } while (!uiState.compareAndSet(
                    old,
                    old.copy(
                        isUpdateProfileLoading = false,
                        isUpdateProfileSuccess = false,
                        isUpdateProfileError = true,
                        updateProfileMessage = "Network Error",
                        isUploadImageLoading = false
                    )
                )
            )
            val msg = "$ex "
            android.util.Log.e("UPDATE PROFILE RESPONSE", msg)
            io.sentry.Sentry.captureMessage("[UPDATE PROFILE RESPONSE] $msg", io.sentry.SentryLevel.ERROR)
        }
    }
}
