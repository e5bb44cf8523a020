/*
 * Reacts to the WorkInfo of the post image's upload. The kind value picks its role: publish the
 * draft once the upload returns a URL, or end the upload and report a failure.
 */
package app.feed

import androidx.work.WorkInfo
import feed.domain.CreatePostReq
import kotlinx.coroutines.flow.update

/**
 * Observes the post image's upload. Kind 0 (upload succeeded) publishes the draft with the
 * uploaded URL; other kinds (upload finished) end the upload and report a failed one.
 */
class FeedWorkCallback(private val viewModel: FeedViewModel, private val kind: Int) : (WorkInfo) -> Unit {
    override fun invoke(workInfo: WorkInfo) {
        when (kind) {
            // If the output has no url, nothing is published. A missing draft is sent as empty
            // text.
            0 -> workInfo.outputData.getString("url")?.let {
                viewModel.publishPost(CreatePostReq(viewModel.draftState.value ?: "", it))
            }
            else -> {
                viewModel.uploadHandled = false
                if (workInfo.state != WorkInfo.State.SUCCEEDED) {
                    viewModel.uiState.update { it.copy(isCreatingPost = false, isError = true, errorMessage = "Error uploading image") }
                }
            }
        }
    }
}
