package app.components

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/** A screen: its top bar, its content and the snackbars of [snackbarHostState]. */
@Composable
fun AppScaffold(
    snackbarHostState: SnackbarHostState,
    topBar: @Composable () -> Unit,
    content: @Composable (PaddingValues) -> Unit
) {
    Scaffold(topBar = topBar, snackbarHost = { SnackbarHost(snackbarHostState) }, content = content)
}

/** A screen with a top and a bottom bar; the content is placed between them. */
@Composable
fun AppScaffold(
    topBar: @Composable () -> Unit,
    bottomBar: @Composable () -> Unit,
    content: @Composable () -> Unit
) {
    Scaffold(topBar = topBar, bottomBar = bottomBar) { Box(Modifier.padding(it)) { content() } }
}
