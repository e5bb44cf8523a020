/*
 * A coroutine body that handles a finished account deletion. When the DeleteAccountState reports
 * success, it resets the profile view model, clears the auth view model and navigates to the
 * "login" route. create copies the four captured values into a fresh instance bound to the given
 * continuation. invoke builds that copy and runs it at once with Unit as the resume value. The
 * body has no suspension point, so a single call finishes it.
 */
package app.compose;

import auth.login.AuthViewModel;

import app.profile.ProfileViewModel;

import androidx.navigation.NavController;

import app.profile.DeleteAccountState;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

import kotlin.ResultKt;

import kotlin.Unit;

public final class LoginCompletionSuspend extends SuspendLambda implements Function2<Object, Object, Object> {
    public final DeleteAccountState state;
    public final ProfileViewModel callback;
    public final AuthViewModel userLogger;
    public final NavController loginRequest;

    public LoginCompletionSuspend(DeleteAccountState state, ProfileViewModel callback, AuthViewModel userLogger, NavController loginRequest, Continuation completion) {
        super(2, completion);
        this.state = state;
        this.callback = callback;
        this.userLogger = userLogger;
        this.loginRequest = loginRequest;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new LoginCompletionSuspend(this.state, this.callback, this.userLogger, this.loginRequest, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        LoginCompletionSuspend completion = (LoginCompletionSuspend) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        completion.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Rethrows if the resume value is a failed Result; otherwise the value is ignored.
        ResultKt.throwOnFailure(obj);
        // If the deletion has not succeeded, nothing is reset and no navigation takes place.
        if (state.isSuccessfullyDeletedAccount()) {
            callback.reset();
            userLogger.clear();
            // Both view models are reset before navigation starts, so the login route opens after
            // that state has been dropped.
            this.loginRequest.navigate("login", null, null);
        }
        return Unit.INSTANCE;
    }
}
