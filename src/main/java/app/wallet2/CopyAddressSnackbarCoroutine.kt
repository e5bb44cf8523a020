/*
 * Shows a SUCCESS snackbar saying the address was copied, suspending for as long as the
 * showSnackbar call does.
 */
package app.wallet2

import androidx.compose.material3.SnackbarHostState
import app.ui.snackbar.MessageType
import app.ui.snackbar.SnackbarMessage

suspend fun copyAddressSnackbarCoroutine(snackbarHostState: SnackbarHostState) {
    snackbarHostState.showSnackbar(SnackbarMessage("Address copied!", MessageType.SUCCESS))
}
