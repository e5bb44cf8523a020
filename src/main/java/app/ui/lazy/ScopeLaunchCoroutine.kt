/*
 * Runs with a PointerInputHost receiver. It looks up the host's view configuration, builds one
 * PointerTracker from it, wraps stage, that tracker and retryPolicy in a ResultRetryCollector, and
 * hands the collector to GestureLoop.repeatPerGesture. It suspends until that call returns, then
 * on resume rethrows any failure and finishes with Unit.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package app.ui.lazy

import app.persistence.AnimationOwner
import app.ui.drag.DragObserver
import app.ui.gesture.GestureLoop
import app.ui.gesture.PointerTracker
import app.ui.node.NodeLookup
import app.ui.pointer.PointerInputHost
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.throwOnFailure

class ScopeLaunchCoroutine(
    val stage: AnimationOwner,
    val retryPolicy: DragObserver,
    completion: Continuation<Any?>?
) : SuspendLambda(2, completion), Function2<PointerInputHost, Continuation<Any?>, Any?> {

    var label = 0
    /**
     * Holds the receiver passed to create, which the first step reads back as the
     * PointerInputHost.
     */
    var scope: Any? = null

    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        val coroutine = ScopeLaunchCoroutine(stage, retryPolicy, completion as Continuation<Any?>)
        coroutine.scope = value
        return coroutine as Continuation<Unit>
    }

    override fun invoke(host: PointerInputHost, completion: Continuation<Any?>): Any? {
        return (create(host, completion) as ScopeLaunchCoroutine).invokeSuspend(Result.success(Unit))
    }

    override fun invokeSuspend(result: Result<Any?>): Any? {
        val suspended = COROUTINE_SUSPENDED
        if (label != 0) {
            if (label != 1) throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            result.throwOnFailure()
        } else {
            result.throwOnFailure()
            val host = scope as PointerInputHost
            val viewConfiguration = NodeLookup.nodeOf(host).viewConfiguration
            // The tracker is built once per start. Because ResultRetryCollector.create copies
            // fetcher, every copy of sync shares this same tracker.
            val tracker = PointerTracker(viewConfiguration)
            val sync = ResultRetryCollector(stage, tracker, retryPolicy, null)
            // label becomes 1 before the call, so the resume from repeatPerGesture skips setup and
            // never builds a second tracker.
            label = 1
            if (GestureLoop.repeatPerGesture(host, sync, this) == suspended) {
                return suspended
            }
        }
        return Unit
    }
}
