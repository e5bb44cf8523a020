package app.ui

import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.SnackbarResult
import androidx.compose.material3.SnackbarVisuals
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

/** What the compiled coroutines of this package run when they are done (their onDone). */
typealias Done = () -> Unit

/**
 * showSnackbar as the compiled snackbar coroutines call it, with their own continuation: returns
 * COROUTINE_SUSPENDED while the snackbar shows and resumes [continuation] when it is gone.
 */
@Suppress("UNCHECKED_CAST")
fun SnackbarHostState.showMessage(message: SnackbarVisuals, continuation: Continuation<*>): Any? =
    suspend { showSnackbar(message) }.startCoroutineUninterceptedOrReturn(continuation as Continuation<SnackbarResult>)
