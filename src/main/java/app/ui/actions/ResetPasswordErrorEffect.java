/*
 * Handles a failed send-reset-code result held in the captured state: it launches
 * ResetPasswordErrorActionKt.ResetPasswordErrorAction on the given scope to show the error on the
 * snackbar host, then clears the navigation event on the view model. The state is a fixed snapshot
 * taken at construction. create copies it, the scope, the view model and the snackbar host into
 * each new run, and invoke executes that run once and returns Unit.
 */
package app.ui.actions;

import androidx.compose.material3.SnackbarHostState;

import auth.login.AuthViewModel;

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

public final class ResetPasswordErrorEffect extends SuspendLambda implements Function2<Object, Object, Object> {
    public final AuthUIState state;
    public final CoroutineScope coroutineScope;
    public final AuthViewModel navigator;
    public final SnackbarHostState snackbarHostState;

    public ResetPasswordErrorEffect(AuthUIState state, CoroutineScope coroutineScope, AuthViewModel navigator,
                                    SnackbarHostState snackbarHostState, Continuation continuation) {
        super(2, continuation);
        this.state = state;
        this.coroutineScope = coroutineScope;
        this.navigator = navigator;
        this.snackbarHostState = snackbarHostState;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new ResetPasswordErrorEffect(state, coroutineScope, navigator, snackbarHostState, completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        ResetPasswordErrorEffect effect = (ResetPasswordErrorEffect) create(scope, (Continuation) completion);
        Unit unit = Unit.INSTANCE;
        effect.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        if (state.isSendResetPasswordCodeError()) {

            // The action gets the launched coroutine's continuation directly; launch returns at
            // once, so clearNavigationEvent runs before the snackbar has finished.
            BuildersKt.launch(coroutineScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                    (scope, completion) -> ResetPasswordErrorActionKt.ResetPasswordErrorAction(
                    snackbarHostState,
                    state,
                    (Continuation) completion
            ));

            // Clearing happens only on the error path; when the flag is false the navigation event
            // is left as it was.
            navigator.clearNavigationEvent();
        }
        return Unit.INSTANCE;

    }
}
