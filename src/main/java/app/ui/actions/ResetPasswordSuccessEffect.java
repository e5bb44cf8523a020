/*
 * When the captured state shows the reset code was sent, moves to the "reset_password" route and
 * then clears the navigation event on the view model. The state is a snapshot fixed at
 * construction. create copies it, the controller and the view model into a new instance, and
 * invoke runs that instance once and returns Unit.
 */
package app.ui.actions;

import auth.login.AuthViewModel;
import androidx.navigation.NavController;

import com.milenex.auth.domain.AuthUIState;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class ResetPasswordSuccessEffect extends SuspendLambda implements Function2<Object, Object, Object> {
    public final AuthUIState state;
    public final NavController navController;
    public final AuthViewModel navigator;

    public ResetPasswordSuccessEffect(AuthUIState state, NavController navController, AuthViewModel navigator,
                                      Continuation continuation) {
        super(2, continuation);
        this.state = state;
        this.navController = navController;
        this.navigator = navigator;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new ResetPasswordSuccessEffect(state, navController, navigator, completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        ResetPasswordSuccessEffect effect = (ResetPasswordSuccessEffect) create(scope, (Continuation) completion);
        Unit unit = Unit.INSTANCE;
        effect.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        if (state.isSendResetPasswordCodeSuccess()) {

            // No navigation options or extras are passed, so the route is pushed with the
            // controller's defaults.
            navController.navigate("reset_password", null, null);

            navigator.clearNavigationEvent();
        }
        return Unit.INSTANCE;

    }
}
