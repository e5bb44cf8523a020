/*
 * Runs as a two-step resumable coroutine. On first entry it builds an error SnackbarMessage and
 * passes itself to showMessage as the continuation, returning the suspended marker if showMessage
 * suspends. When it is resumed, it only rethrows a failed result and finishes with Unit. Because
 * create and invoke give each start its own instance, label is never shared between runs.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST", "EXPOSED_SUPER_CLASS")

package app.ui

import androidx.compose.material3.SnackbarHostState
import app.ui.snackbar.MessageType
import app.ui.snackbar.SnackbarMessage
import app.action.ActionResultState
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.jvm.internal.Ref
import kotlin.throwOnFailure
import kotlinx.coroutines.CoroutineScope

/**
 * Shows config.message as an error snackbar through the SnackbarHostState held in toastRef.
 */
class ErrorMessageToastCoroutine(
    val toastRef: Ref.ObjectRef<*>,
    val config: ActionResultState,
    completion: Continuation<Any?>?
) : SuspendLambda(2, completion), Function2<CoroutineScope, Continuation<Any?>, Any?> {

    /**
     * Is 0 before the first step and 1 while waiting on showMessage; any other value makes
     * invokeSuspend throw.
     */
    var label = 0

    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        // Carries toastRef and config into the new instance so the resumed run shows the same
        // message.
        return ErrorMessageToastCoroutine(toastRef, config, completion as Continuation<Any?>) as Continuation<Unit>
    }

    override fun invoke(scope: CoroutineScope, completion: Continuation<Any?>): Any? {
        return (create(scope, completion) as ErrorMessageToastCoroutine).invokeSuspend(Result.success(Unit))
    }

    override fun invokeSuspend(result: Result<Any?>): Any? {
        val suspended = COROUTINE_SUSPENDED
        if (label != 0) {
            if (label != 1) throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            result.throwOnFailure()
        } else {
            result.throwOnFailure()
            // The cast fails unless toastRef holds a SnackbarHostState when this coroutine starts.
            val repo = toastRef.element as SnackbarHostState
            val message = SnackbarMessage(config.message, MessageType.ERROR)
            // Is set before the call, so a resume from showMessage lands in the label-1 branch
            // instead of showing the snackbar a second time.
            label = 1
            if (repo.showMessage(message, this) == suspended) {
                return suspended
            }
        }
        return Unit
    }
}
