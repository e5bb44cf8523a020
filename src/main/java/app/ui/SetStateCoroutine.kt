/*
 * Runs once and stores content.profile.details into the Compose MutableState held in stateRef, so
 * readers of that state see the new details.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST", "EXPOSED_SUPER_CLASS")

package app.ui

import androidx.compose.runtime.MutableState
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.jvm.internal.Ref
import kotlin.throwOnFailure
import kotlinx.coroutines.CoroutineScope
import profile.domain.ProfileWithFriends

class SetStateCoroutine(
    val stateRef: Ref.ObjectRef<*>,
    val content: ProfileWithFriends,
    completion: Continuation<Any?>?
) : SuspendLambda(2, completion), Function2<CoroutineScope, Continuation<Any?>, Any?> {

    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        return SetStateCoroutine(stateRef, content, completion as Continuation<Any?>) as Continuation<Unit>
    }

    override fun invoke(scope: CoroutineScope, completion: Continuation<Any?>): Any? {
        val coroutine = create(scope, completion) as SetStateCoroutine
        coroutine.invokeSuspend(Result.success(Unit))
        return Unit
    }

    override fun invokeSuspend(result: Result<Any?>): Any? {
        // The cast fails unless stateRef holds a MutableState when the coroutine runs. Because the
        // body never suspends, invoke can return Unit right after invokeSuspend.
        result.throwOnFailure()
        (stateRef.element as MutableState<Any?>).value = content.profile.details
        return Unit
    }
}
