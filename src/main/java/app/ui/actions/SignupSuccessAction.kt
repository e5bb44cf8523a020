/*
 * Shows a success-styled snackbar telling the user to log in now; invoke suspends, so it runs
 * inside a coroutine.
 */
package app.ui.actions

import androidx.compose.material3.SnackbarHostState
import app.ui.snackbar.MessageType
import app.ui.snackbar.SnackbarMessage

class SignupSuccessAction(
    private val snackbarHostState: SnackbarHostState,
) {

    suspend operator fun invoke() {

        snackbarHostState.showSnackbar(
            SnackbarMessage(
                "Success! Login now",
                type = MessageType.SUCCESS
            )
        )
    }

}
