/*
 * Handles one gesture inside a PointerScope for the loop in ScopeLaunchCoroutine. It gets the
 * first event through b_2.c, then passes that event to b_2.h with stage and fetcher, or to b_2.i
 * with retryPolicy, or finishes without calling either. Labels track the step: 0 at start, 1 after
 * b_2.c, 2 after b_2.h and 3 after b_2.i. A resume at 2 or 3 only rethrows a failure and returns
 * Unit.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package app.ui.lazy

import app.persistence.AnimationOwner
import app.ui.drag.DragObserver
import app.ui.gesture.PointerTracker
import app.ui.pointer.PointerScope
import app.ui.pointer.PointerSnapshot
import com.facebook.imagepipeline.nativecode.b_2
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.RestrictedSuspendLambda
import kotlin.throwOnFailure

class ResultRetryCollector(
    val stage: AnimationOwner,
    val fetcher: PointerTracker,
    val retryPolicy: DragObserver,
    completion: Continuation<Any?>?
) : RestrictedSuspendLambda(2, completion), Function2<PointerScope, Continuation<Any?>, Any?> {

    var label = 0
    var scope: Any? = null

    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        // fetcher is copied into every new instance, so all runs made from one collector share the
        // same tracker.
        val collector = ResultRetryCollector(stage, fetcher, retryPolicy, completion as Continuation<Any?>)
        collector.scope = value
        return collector as Continuation<Unit>
    }

    override fun invoke(pointerScope: PointerScope, completion: Continuation<Any?>): Any? {
        return (create(pointerScope, completion) as ResultRetryCollector).invokeSuspend(Result.success(Unit))
    }

    override fun invokeSuspend(result: Result<Any?>): Any? {
        val suspended = COROUTINE_SUSPENDED
        val pointerScope: PointerScope
        val value: Any?
        if (label != 0) {
            if (label != 1) {
                if (label != 2 && label != 3) {
                    throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                result.throwOnFailure()
                return Unit
            }
            pointerScope = scope as PointerScope
            // On resume after b_2.c, the result is the first event, and a failure is rethrown
            // here.
            value = result.getOrThrow()
        } else {
            result.throwOnFailure()
            pointerScope = scope as PointerScope
            scope = pointerScope
            label = 1
            value = b_2.c(pointerScope, this)
            if (value == suspended) {
                return suspended
            }
        }
        val event = value as PointerSnapshot
        // The event passes this test if any bit of 0x21 is set in buttons. For example, buttons
        // 0x01 passes, while 0x02 gives 0 and skips the branch.
        if (b_2.V(event) && (event.buttons and 0x21) != 0) {
            val changes = event.changes
            val size = changes.size
            var index = 0
            // Hand the event to the first handler only while no change is consumed
            while (true) {
                if (index >= size) {
                    // scope is cleared before the final call because nothing after that call reads
                    // the receiver again.
                    scope = null
                    label = 2
                    if (b_2.h(pointerScope, stage, fetcher, event, this) == suspended) {
                        return suspended
                    }
                    return Unit
                }
                if (changes[index].isConsumed) {
                    // A consumed change leaves the loop and falls through. Since b_2.V was true,
                    // the check below fails, and the collector returns Unit with neither handler
                    // called.
                    break
                }
                index++
            }
        }
        // Runs only when b_2.V is false, so b_2.h and b_2.i are never both called for one event.
        if (!b_2.V(event)) {
            scope = null
            label = 3
            if (b_2.i(pointerScope, retryPolicy, event, this) == suspended) {
                return suspended
            }
        }
        return Unit
    }
}
