package app.ui

import androidx.compose.material3.SnackbarHostState
import app.ui.snackbar.MessageType
import app.ui.snackbar.SnackbarMessage
import kotlin.jvm.internal.Ref

/**
 * Shows a fixed "Cashout Successful" success snackbar through the SnackbarHostState held in toastRef.
 */
class CashoutSuccessCoroutine(
    val toastRef: Ref.ObjectRef<*>
) {
    suspend operator fun invoke() {
            // The cast fails unless toastRef holds a SnackbarHostState when this coroutine starts.
            val repo = toastRef.element as SnackbarHostState
            val message = SnackbarMessage("Cashout Successful", MessageType.SUCCESS)
            repo.showSnackbar(message)
    }
}
