/*
 * A coroutine body that reports a failed account deletion. If the DeleteAccountState has an error,
 * it shows the state's error message in a toast and then resets the profile view model. create
 * copies the state, context and view model into a new instance tied to the given continuation.
 * invoke runs that instance directly with Unit and returns Unit, since the body never suspends.
 */
package app.compose;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

import kotlin.coroutines.Continuation;

import kotlin.ResultKt;

import app.profile.DeleteAccountState;

import app.profile.ProfileViewModel;

import android.content.Context;
import android.widget.Toast;

import kotlin.Unit;

public final class ShowToastSuspend extends SuspendLambda implements Function2<Object, Object, Object> {
    public final DeleteAccountState state;
    public final Context context;
    public final ProfileViewModel listener;

    public ShowToastSuspend(DeleteAccountState state, Context context, ProfileViewModel listener, Continuation completion) {
        super(2, completion);
        this.state = state;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ShowToastSuspend(this.state, this.context, this.listener, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ShowToastSuspend show = (ShowToastSuspend) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        show.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        if (state.isDeleteAccountError()) {
            // A duration of 0 is Toast.LENGTH_SHORT; the message is read from the state before
            // reset is called.
            Toast.makeText(context, state.getDeleteAccountErrorMessage(), 0).show();
            // Without this reset, the same error state would still be present on the next run.
            listener.reset();
        }
        return Unit.INSTANCE;
    }
}
