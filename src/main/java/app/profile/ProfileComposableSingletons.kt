/*
 * Holds the snackbar renderer in one object, so every host shares one lambda instance. Visuals
 * that are not a SnackbarMessage, or have any other type, get the default container colour.
 */
package app.profile

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Snackbar
import androidx.compose.material3.SnackbarData
import androidx.compose.material3.SnackbarDefaults
import androidx.compose.runtime.Composable
import app.ui.snackbar.MessageType
import app.ui.snackbar.SnackbarMessage

object ProfileComposableSingletons {
    /** The snackbar of the screens' SnackbarHost (ComposeLambda kind 1): an error message in the error colour. */
    val hostContent: @Composable (SnackbarData) -> Unit = { data ->
        val isError = (data.visuals as? SnackbarMessage)?.type == MessageType.ERROR
        Snackbar(data, containerColor = if (isError) MaterialTheme.colorScheme.error else SnackbarDefaults.color)
    }
}
