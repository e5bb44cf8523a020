package app.ui.actions;

import androidx.compose.material3.SnackbarHostState;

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

public final class ChangePasswordErrorEffect extends SuspendLambda implements Function2<Object, Object, Object> {
    public final AuthUIState state;
    public final CoroutineScope coroutineScope;
    public final SnackbarHostState snackbarHostState;

    public ChangePasswordErrorEffect(AuthUIState state, CoroutineScope coroutineScope,
                                     SnackbarHostState snackbarHostState, Continuation continuation) {
        super(2, continuation);
        this.state = state;
        this.coroutineScope = coroutineScope;
        this.snackbarHostState = snackbarHostState;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new ChangePasswordErrorEffect(state, coroutineScope, snackbarHostState, completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        // A new instance per call keeps each run's continuation separate; create ignores the scope
        // argument.
        ChangePasswordErrorEffect effect = (ChangePasswordErrorEffect) create(scope, (Continuation) completion);
        Unit unit = Unit.INSTANCE;
        effect.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        if (state.isChangePasswordError()) {

            // launch returns at once, so this effect finishes before the snackbar action does; the
            // action lives as long as coroutineScope, not this effect.
            BuildersKt.launch(coroutineScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                    (scope, completion) -> new ChangePasswordErrorAction(
                    snackbarHostState,
                    state).invoke((Continuation) completion));


        }
        return Unit.INSTANCE;

    }


}
