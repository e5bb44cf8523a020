/*
 * Runs once with a CoroutineScope receiver. When state reports done, it reloads the profile
 * through viewModel, launches a SuccessToastCoroutine in scope and calls onDone; otherwise it does
 * nothing. The body never suspends, so one invokeSuspend call completes it.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST", "EXPOSED_SUPER_CLASS")

package app.ui

import app.action.ActionResultState
import app.action.isDone
import app.profile.ProfileViewModel
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.jvm.internal.Ref
import kotlin.throwOnFailure
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class ProfileRefreshCoroutine(
    val state: ActionResultState,
    val viewModel: ProfileViewModel,
    val scope: CoroutineScope,
    val onDone: Done,
    val toastRef: Ref.ObjectRef<*>,
    completion: Continuation<Any?>?
) : SuspendLambda(2, completion), Function2<CoroutineScope, Continuation<Any?>, Any?> {

    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        return ProfileRefreshCoroutine(state, viewModel, scope, onDone, toastRef, completion as Continuation<Any?>) as Continuation<Unit>
    }

    override fun invoke(coroutineScope: CoroutineScope, completion: Continuation<Any?>): Any? {
        // Works on a fresh copy made by create and returns Unit regardless of the result, which
        // holds only because the body has no suspension point.
        val coroutine = create(coroutineScope, completion) as ProfileRefreshCoroutine
        coroutine.invokeSuspend(Result.success(Unit))
        return Unit
    }

    override fun invokeSuspend(result: Result<Any?>): Any? {
        result.throwOnFailure()
        if (state.isDone) {
            // loadProfile is called before the toast is launched and before onDone. The toast runs
            // as its own child of scope, so onDone does not wait for it.
            viewModel.loadProfile()
            val toast = SuccessToastCoroutine(toastRef, null)
            scope.launch(block = toast as suspend CoroutineScope.() -> Unit)
            onDone.invoke()
        }
        return Unit
    }
}
