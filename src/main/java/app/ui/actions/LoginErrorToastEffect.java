/*
 * Runs once as a coroutine body: it reads the current auth UI state, and if that state flags a
 * login error, shows the error message as a short toast on the given context and asks the view
 * model to clear the error. The body never suspends, so it finishes in one pass.
 */
package app.ui.actions;

import androidx.compose.runtime.State;
import android.content.Context;
import android.widget.Toast;
import auth.login.AuthViewModel;
import com.milenex.auth.domain.AuthUIState;
import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;

/** Shows a pending login error as a toast and then clears it. */
public final class LoginErrorToastEffect extends SuspendLambda implements Function2<Object, Object, Object> {
   public final State authState;
   public final AuthViewModel loginController;
   public final Context context;

   public LoginErrorToastEffect(State state, Context context, AuthViewModel authVM, Continuation continuation) {
      super(2, continuation);
      this.authState = state;
      this.context = context;
      this.loginController = authVM;
   }

   @Override
   public final Continuation create(Object obj, Continuation continuation) {
      return new LoginErrorToastEffect(this.authState, this.context, this.loginController, continuation);
   }

   @Override
   public final Object invoke(Object obj, Object obj2) {
      LoginErrorToastEffect effect = (LoginErrorToastEffect)create(obj, (Continuation)obj2);
      Unit unit = Unit.INSTANCE;
      effect.invokeSuspend(unit);
      return unit;
   }

   @Override
   public final Object invokeSuspend(Object obj) {
      CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
      // Rethrows if the coroutine was resumed with a failure, before any state is read.
      ResultKt.throwOnFailure(obj);
      State state = this.authState;
      if (((AuthUIState)state.getValue()).isLoginError()) {
         String msg = ((AuthUIState)state.getValue()).getLoginErrorMessage();
         Toast.makeText(this.context, msg, 0).show();
         // Clearing after the toast keeps the same error from being shown again the next time this
         // body runs.
         this.loginController.clearLoginError();
      }

      return Unit.INSTANCE;
   }
}
