/*
 * Runs once with a CoroutineScope receiver. When config reports an error, it launches an
 * ErrorToastCoroutine in scope and calls onDone; otherwise it does nothing. The body has no
 * suspension point, so a single invokeSuspend call completes it and no label state is kept.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST", "EXPOSED_SUPER_CLASS")

package app.ui

import app.action.ActionResultState
import app.action.isError
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.jvm.internal.Ref
import kotlin.throwOnFailure
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class ConditionalErrorCoroutine(
    val config: ActionResultState,
    val scope: CoroutineScope,
    val onDone: Done,
    val toastRef: Ref.ObjectRef<*>,
    completion: Continuation<Any?>?
) : SuspendLambda(2, completion), Function2<CoroutineScope, Continuation<Any?>, Any?> {

    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        // Copies every captured value into a fresh instance tied to the given completion, so each
        // start runs on its own object.
        return ConditionalErrorCoroutine(config, scope, onDone, toastRef, completion as Continuation<Any?>) as Continuation<Unit>
    }

    override fun invoke(coroutineScope: CoroutineScope, completion: Continuation<Any?>): Any? {
        // Returns Unit whatever invokeSuspend gives back, which holds only because the body never
        // suspends.
        val coroutine = create(coroutineScope, completion) as ConditionalErrorCoroutine
        coroutine.invokeSuspend(Result.success(Unit))
        return Unit
    }

    override fun invokeSuspend(result: Result<Any?>): Any? {
        result.throwOnFailure()
        if (config.isError) {
            val toast = ErrorToastCoroutine(toastRef, config, null)
            // The toast runs as a separate child of scope, so onDone is called right after the
            // launch and does not wait for the snackbar.
            scope.launch(block = toast as suspend CoroutineScope.() -> Unit)
            onDone.invoke()
        }
        return Unit
    }
}
