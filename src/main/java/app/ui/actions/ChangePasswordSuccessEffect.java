package app.ui.actions;

import androidx.compose.material3.SnackbarHostState;
import app.dispatch.LambdaDispatcher;

import androidx.navigation.NavController;

import com.milenex.auth.domain.AuthUIState;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;

public final class ChangePasswordSuccessEffect extends SuspendLambda implements Function2<Object, Object, Object> {
    public final AuthUIState state;
    public final CoroutineScope coroutineScope;
    public final NavController navController;
    public final SnackbarHostState snackbarHostState;

    public ChangePasswordSuccessEffect(AuthUIState state, CoroutineScope coroutineScope,
                                       NavController navController, SnackbarHostState snackbarHostState,
                                       Continuation continuation) {
        super(2, continuation);
        this.state = state;
        this.coroutineScope = coroutineScope;
        this.navController = navController;
        this.snackbarHostState = snackbarHostState;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new ChangePasswordSuccessEffect(state, coroutineScope, navController, snackbarHostState, completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        ChangePasswordSuccessEffect effect = (ChangePasswordSuccessEffect) create(scope, (Continuation) completion);
        Unit unit = Unit.INSTANCE;
        effect.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        if (state.isChangePasswordSuccess()) {

            // The snackbar runs concurrently: launch does not wait, so the navigation below starts
            // while the message may still be showing, and the action keeps running as long as
            // coroutineScope is active.
            BuildersKt.launch(coroutineScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                    (scope, completion) -> new SignupSuccessAction(
                    snackbarHostState).invoke((Continuation) completion));

            // The second argument is the navigation-options builder; what LambdaDispatcher(5)
            // applies is defined in that class.
            navController.navigate("login", (kotlin.jvm.functions.Function1) new LambdaDispatcher(5));

        }
        return Unit.INSTANCE;

    }
}
