/*
 * Coroutine body that shows a fixed short toast confirming a rejected request when the captured
 * state reports a successful friend-request rejection. It holds no view model and resets nothing
 * after the toast.
 */
package app.profile2;

import android.content.Context;
import android.widget.Toast;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import profile.domain.ProfileUiState;

public final class RejectedToastAction extends SuspendLambda implements Function2<Object, Object, Object> {

    public final ProfileUiState $state;
    public final Context $appContext;

    public RejectedToastAction(ProfileUiState state, Context appContext, Continuation continuation) {
        super(2, continuation);
        this.$state = state;
        this.$appContext = appContext;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new RejectedToastAction($state, $appContext, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // A new instance is built on each call and bound to the passed continuation; the scope is
        // only type-checked by the cast.
        return ((RejectedToastAction) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows a failed resume result first, so no toast appears for a coroutine that was
        // resumed with an exception.
        ResultKt.throwOnFailure(obj);
        if ($state.isRejectFriendRequestSuccess()) {
            Toast.makeText($appContext, "Request rejected successfully.", 0).show();
        }
        return Unit.INSTANCE;
    }
}
