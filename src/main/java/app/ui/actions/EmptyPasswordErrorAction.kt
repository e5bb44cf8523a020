/*
 * Shows a fixed error snackbar saying the password must not be empty; invoke suspends, so callers
 * launch it from a coroutine scope.
 */
package app.ui.actions

import androidx.compose.material3.SnackbarHostState
import app.ui.snackbar.MessageType
import app.ui.snackbar.SnackbarMessage

class EmptyPasswordErrorAction(
    private val snackbarHostState: SnackbarHostState,
) {

    suspend operator fun invoke() {
        snackbarHostState.showSnackbar(
            SnackbarMessage(
                "Password should not be empty",
                type = MessageType.ERROR

            )
        )
    }
}
