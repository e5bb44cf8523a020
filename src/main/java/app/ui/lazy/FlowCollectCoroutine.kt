/*
 * Runs with a PointerInputHost receiver. create keeps the host in scope, and the first
 * invokeSuspend wraps collector in a new ObserverCoroutine and waits on host.awaitPointerScope
 * with it. Label 0 marks the first step and 1 marks a resume after that call; on resume it only
 * rethrows a failure and finishes with Unit.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package app.ui.lazy

import app.ui.pointer.PointerInputHost
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.throwOnFailure

class FlowCollectCoroutine(
    val collector: (Boolean) -> Unit,
    completion: Continuation<Any?>?
) : SuspendLambda(2, completion), Function2<PointerInputHost, Continuation<Any?>, Any?> {

    var label = 0
    /**
     * Holds the receiver passed to create, which the first step reads back as the
     * PointerInputHost.
     */
    var scope: Any? = null

    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        val coroutine = FlowCollectCoroutine(collector, completion as Continuation<Any?>)
        coroutine.scope = value
        return coroutine as Continuation<Unit>
    }

    override fun invoke(host: PointerInputHost, completion: Continuation<Any?>): Any? {
        return (create(host, completion) as FlowCollectCoroutine).invokeSuspend(Result.success(Unit))
    }

    override fun invokeSuspend(result: Result<Any?>): Any? {
        val suspended = COROUTINE_SUSPENDED
        if (label != 0) {
            if (label != 1) throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            result.throwOnFailure()
        } else {
            result.throwOnFailure()
            val host = scope as PointerInputHost
            // collector is passed through unchanged, so the observer reports its flags straight to
            // the caller's callback.
            val observer = ObserverCoroutine(collector, null)
            label = 1
            if (host.awaitPointerScope(observer, this) == suspended) {
                return suspended
            }
        }
        return Unit
    }
}
