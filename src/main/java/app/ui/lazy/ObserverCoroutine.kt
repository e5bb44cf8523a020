/*
 * Runs as a restricted coroutine inside a PointerScope. It waits for each event on the Initial
 * pass and passes the negation of b_2.V for that snapshot to collector. It has no normal exit:
 * after each event it waits again, and invokeSuspend returns only the suspended marker, so the
 * loop ends only through an exception from awaitEvent or a failed resume.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package app.ui.lazy

import app.ui.pointer.EventPass
import app.ui.pointer.PointerScope
import app.ui.pointer.PointerSnapshot
import com.facebook.imagepipeline.nativecode.b_2
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.RestrictedSuspendLambda
import kotlin.throwOnFailure

class ObserverCoroutine(
    val collector: (Boolean) -> Unit,
    completion: Continuation<Any?>?
) : RestrictedSuspendLambda(2, completion), Function2<PointerScope, Continuation<Any?>, Any?> {

    var label = 0
    var scope: Any? = null

    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        val coroutine = ObserverCoroutine(collector, completion as Continuation<Any?>)
        coroutine.scope = value
        return coroutine as Continuation<Unit>
    }

    override fun invoke(pointerScope: PointerScope, completion: Continuation<Any?>): Any? {
        (create(pointerScope, completion) as ObserverCoroutine).invokeSuspend(Result.success(Unit))
        // Always reports suspension to its caller, matching invokeSuspend, whose only return value
        // is the suspended marker.
        return COROUTINE_SUSPENDED
    }

    override fun invokeSuspend(result: Result<Any?>): Any? {
        val suspended = COROUTINE_SUSPENDED
        val pointerScope: PointerScope
        var value: Any?
        if (label != 0) {
            if (label != 1) throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            pointerScope = scope as PointerScope
            // On resume the delivered value is the next event. getOrThrow rethrows a failure,
            // which ends the loop.
            value = result.getOrThrow()
        } else {
            result.throwOnFailure()
            pointerScope = scope as PointerScope
            // Stores the receiver again before the first wait, so a later resume in the label-1
            // branch can read it back from scope.
            scope = pointerScope
            label = 1
            value = pointerScope.awaitEvent(EventPass.Initial, this)
            if (value == suspended) {
                return suspended
            }
        }
        // Report every event until the coroutine suspends
        do {
            val eventFlag = !b_2.V(value as PointerSnapshot)
            collector.invoke(eventFlag)
            // scope and label are set again before every wait, so each resume finds the same
            // PointerScope in the label-1 branch.
            scope = pointerScope
            label = 1
            value = pointerScope.awaitEvent(EventPass.Initial, this)
        } while (value != suspended)
        return suspended
    }
}
