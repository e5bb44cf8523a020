/*
 * Shows the fixed "Code sent!" message as a success snackbar on the host state it was given.
 */
package app.ui.actions

import androidx.compose.material3.SnackbarHostState
import app.ui.snackbar.MessageType
import app.ui.snackbar.SnackbarMessage

/** Success snackbar of a reset code sent again from the reset-password screen. */
class SendResetCodeSuccessAction(
    private val snackbarHostState: SnackbarHostState,
) {
    /**
     * Suspends until the snackbar is dismissed or times out, so a caller awaiting it resumes only
     * afterwards.
     */
    suspend operator fun invoke() {
        snackbarHostState.showSnackbar(SnackbarMessage("Code sent!", type = MessageType.SUCCESS))
    }
}
