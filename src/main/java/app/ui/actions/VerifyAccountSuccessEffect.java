/*
 * After a successful account verification in the observed UI state, shows a short toast, moves to
 * the "login" route and clears the pending event on the view model. The state is read through a
 * Compose State when the body runs. create copies the state holder, context, controller and view
 * model into a new instance, and invoke runs its body once and returns Unit.
 */
package app.ui.actions;

import androidx.compose.runtime.State;

import android.content.Context;
import android.widget.Toast;

import auth.login.AuthViewModel;
import androidx.navigation.NavController;

import com.milenex.auth.domain.AuthUIState;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class VerifyAccountSuccessEffect extends SuspendLambda implements Function2<Object, Object, Object> {
    public final State stateFlow;
    public final Context context;
    public final NavController navController;
    public final AuthViewModel navigator;

    public VerifyAccountSuccessEffect(State stateFlow, Context context, NavController navController,
                                      AuthViewModel navigator, Continuation continuation) {
        super(2, continuation);
        this.stateFlow = stateFlow;
        this.context = context;
        this.navController = navController;
        this.navigator = navigator;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new VerifyAccountSuccessEffect(stateFlow, context, navController, navigator, completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        VerifyAccountSuccessEffect effect = (VerifyAccountSuccessEffect) create(scope, (Continuation) completion);
        Unit unit = Unit.INSTANCE;
        effect.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        if (((AuthUIState) stateFlow.getValue()).isVerifyAccountSuccess()) {

            Toast.makeText(context, "Success. You can login now!", 0).show();
            // Navigation uses no options or extras, so the login destination is pushed with
            // defaults; the toast is queued before it and clearEvent runs after it.
            navController.navigate("login", null, null);

            navigator.clearEvent();
        }
        return Unit.INSTANCE;

    }
}
