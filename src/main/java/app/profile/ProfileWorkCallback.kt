/*
 * Handles the profile image upload's WorkManager updates. The observer ignores updates for other
 * requests and mirrors each matching one into uploadWorkInfo. On the first finished state it sets
 * uploadHandled and runs both callback kinds. Kind 0 saves the uploaded URL through uploadProfile,
 * and kind 1 reports a failure.
 */
package app.profile

import androidx.work.OneTimeWorkRequest
import androidx.work.WorkInfo
import kotlinx.coroutines.flow.update
import profile.domain.UpdateProfileRequest

/**
 * Observes the profile image's upload. Kind 0 (upload succeeded) saves the uploaded URL as the
 * profile image; other kinds (upload finished) report a failed one.
 */
class ProfileWorkCallback(private val viewModel: ProfileViewModel, private val kind: Int) : (WorkInfo) -> Unit {
    override fun invoke(workInfo: WorkInfo) {
        when (kind) {
            // The state is not checked here: any finished work with a "url" output triggers the
            // save, and work without one does nothing.
            0 -> workInfo.outputData.getString("url")?.let {
                viewModel.uploadProfile(UpdateProfileRequest(it, null, null, null, null))
            }
            else -> if (workInfo.state != WorkInfo.State.SUCCEEDED) {
                viewModel.uiState.update { it.copy(isUploadImageLoading = false, hasMessage = true, message = "Error uploading image") }
            }
        }
    }
}

/** uploadImage's observer of request: once the upload has finished, runs both kinds of ProfileWorkCallback. */
class ObserverOnWorkInfoChangedLiveDataGuavaCallback(
    private val viewModel: ProfileViewModel,
    private val request: OneTimeWorkRequest
) : (WorkInfo?) -> Unit {
    override fun invoke(workInfo: WorkInfo?) {
        // uploadHandled makes the finish handling run once, even if the same finished info is
        // delivered again.
        if (workInfo == null || workInfo.id != request.id || viewModel.uploadHandled) return
        viewModel.uploadWorkInfo.value = workInfo
        if (workInfo.state.isFinished) {
            viewModel.uploadHandled = true
            // The save runs before the failure check. A failed upload with no url gets only kind
            // 1's message.
            ProfileWorkCallback(viewModel, 0)(workInfo)
            ProfileWorkCallback(viewModel, 1)(workInfo)
        }
    }
}
