/*
 * Shows a success snackbar saying the code was copied, on whatever SnackbarHostState the ref holds
 * when called.
 */
package app.ui

import androidx.compose.material3.SnackbarHostState
import app.ui.snackbar.SnackbarMessage
import app.ui.snackbar.MessageType
import kotlin.jvm.internal.Ref

suspend fun CopyCodeEffect(snackbarHostStateRef: Ref.ObjectRef<SnackbarHostState>) {
    val hostState = snackbarHostStateRef.element
    val message = SnackbarMessage("Code copied!", MessageType.SUCCESS)
    hostState.showSnackbar(message)
}
