/*
 * After a successful signup in the observed UI state, shows a short confirmation toast, empties
 * the name, password and confirm-password fields, clears the view model event and navigates to the
 * verify_account route for the entered email. The form fields are MutableState values shared with
 * the caller, so the resets are seen by whatever reads them. The email field is kept because the
 * route is built from it. create copies all captured references into a new instance, and invoke
 * runs it once and returns Unit.
 */
package app.ui.actions;

import androidx.compose.runtime.MutableState;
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

public final class SignupSuccessEffect extends SuspendLambda implements Function2<Object, Object, Object> {
    public final State stateFlow;
    public final Context context;
    public final MutableState nameState;
    public final MutableState passwordState;
    public final MutableState confirmPasswordState;
    public final AuthViewModel navigator;
    public final NavController navController;
    public final MutableState emailState;

    public SignupSuccessEffect(State stateFlow,
                               Context context,
                               MutableState nameState,
                               MutableState passwordState,
                               MutableState confirmPasswordState,
                               AuthViewModel navigator,
                               NavController navController,
                               MutableState emailState,
                               Continuation continuation) {
        super(2, continuation);
        this.stateFlow = stateFlow;
        this.context = context;
        this.nameState = nameState;
        this.passwordState = passwordState;
        this.confirmPasswordState = confirmPasswordState;
        this.navigator = navigator;
        this.navController = navController;
        this.emailState = emailState;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new SignupSuccessEffect(stateFlow, context, nameState, passwordState, confirmPasswordState,
                navigator, navController, emailState, completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        SignupSuccessEffect effect = (SignupSuccessEffect) create(scope, (Continuation) completion);
        Unit unit = Unit.INSTANCE;
        effect.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        if (((AuthUIState) stateFlow.getValue()).isSignupSuccess()) {


            Toast.makeText(context, "Success. Verify Email!", 0).show();

            // Setting the fields to empty strings resets the form; emailState is not reset because
            // it is read below to build the route.
            nameState.setValue("");
            passwordState.setValue("");
            confirmPasswordState.setValue("");
            navigator.clearEvent();
            // The route is built by concatenation: for example, a stored value "user" gives
            // "verify_account/user", and the value goes in as-is. InputCallback(3, emailState) is
            // passed as the navigation-options builder.
            navController.navigate("verify_account/" + emailState.getValue(), new InputCallback(3, emailState));
        }
        return Unit.INSTANCE;

    }
}
