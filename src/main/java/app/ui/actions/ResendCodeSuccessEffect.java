/*
 * When the observed UI state flags a successful resend, shows a fixed "Code sent!" short toast and
 * then clears the pending event on the view model. The AuthUIState is taken from the State when
 * the body runs, so the check reflects the latest value. create rebuilds the effect with a new
 * continuation, and invoke runs it once and returns Unit. A false flag leaves everything
 * untouched.
 */
package app.ui.actions;

import androidx.compose.runtime.State;

import android.content.Context;
import android.widget.Toast;

import auth.login.AuthViewModel;

import com.milenex.auth.domain.AuthUIState;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class ResendCodeSuccessEffect extends SuspendLambda implements Function2<Object, Object, Object> {
    public final State stateFlow;
    public final Context context;
    public final AuthViewModel navigator;

    public ResendCodeSuccessEffect(State stateFlow, Context context, AuthViewModel navigator,
                                   Continuation continuation) {
        super(2, continuation);
        this.stateFlow = stateFlow;
        this.context = context;
        this.navigator = navigator;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new ResendCodeSuccessEffect(stateFlow, context, navigator, completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        ResendCodeSuccessEffect effect = (ResendCodeSuccessEffect) create(scope, (Continuation) completion);
        Unit unit = Unit.INSTANCE;
        effect.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        if (((AuthUIState) stateFlow.getValue()).getResendCodeSuccess()) {

            // Duration 0 is Toast.LENGTH_SHORT.
            Toast.makeText(context, "Code sent!", 0).show();

            // The event is cleared only after the toast is queued, and only on the success path.
            navigator.clearEvent();
        }
        return Unit.INSTANCE;

    }
}
