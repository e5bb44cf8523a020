/*
 * Coroutine body that shows a short fixed toast and then calls clearStates on the supplied view
 * model when the captured state's sent flag is set. When the flag is clear it returns Unit with no
 * side effect. invoke builds a fresh instance on the given continuation and runs it straight
 * through, because the body never suspends.
 */
package app.profile2;

import android.content.Context;
import android.widget.Toast;
import app.profile.ProfileViewModel;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import profile.domain.ProfileUiState;

public final class SentToastAction extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Context $appContext;
    public final ProfileUiState $state;
    public final ProfileViewModel $onDone;

    public SentToastAction(ProfileUiState state, Context appContext, ProfileViewModel onDone, Continuation continuation) {
        super(2, continuation);
        this.$state = state;
        this.$appContext = appContext;
        this.$onDone = onDone;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new SentToastAction(this.$state, this.$appContext, this.$onDone, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((SentToastAction) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed resume result is rethrown here, so neither the toast nor clearStates runs in
        // that case.
        ResultKt.throwOnFailure(obj);
        if (this.$state.getSent()) {
            Toast.makeText(this.$appContext, "Sent!", 0).show();
            this.$onDone.clearStates();
        }
        return Unit.INSTANCE;
    }
}
