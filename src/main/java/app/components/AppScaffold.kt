package app.components

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable

/** A screen: its top bar, its content and the snackbars of [snackbarHostState]. */
@Composable
fun AppScaffold(
    snackbarHostState: SnackbarHostState,
    topBar: @Composable () -> Unit,
    content: @Composable (PaddingValues) -> Unit
) {
    Scaffold(topBar = topBar, snackbarHost = { SnackbarHost(snackbarHostState) }, content = content)
}
