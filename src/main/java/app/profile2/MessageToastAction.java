/*
 * Coroutine body that shows the state's message as a short toast and then asks the view model to
 * clear its states, but only when the state reports a message. The message is read before
 * clearStates runs, so the toast shows the text from the captured state.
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

public final class MessageToastAction extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Context $appContext;
    public final ProfileUiState $state;
    /**
     * Only clearStates is called on it, and only after a toast has been shown.
     */
    public final ProfileViewModel $onDone;

    public MessageToastAction(ProfileUiState state, Context appContext, ProfileViewModel onDone, Continuation continuation) {
        super(2, continuation);
        this.$state = state;
        this.$appContext = appContext;
        this.$onDone = onDone;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new MessageToastAction(this.$state, this.$appContext, this.$onDone, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((MessageToastAction) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        if (this.$state.getHasMessage()) {
            String string = this.$state.getMessage();
            Toast.makeText(this.$appContext, string, 0).show();
            // Runs in the same pass as the toast; if hasMessage is false, neither the toast nor
            // the reset happens.
            this.$onDone.clearStates();
        }
        return Unit.INSTANCE;
    }
}
