package app.ui.actions;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class OtpComposables {
    public static final ComposableLambda lambda1938477296 = ComposableLambdaKt.composableLambdaInstance(1938477296, false, AuthButtonContent.SignupButton);

    public static final ComposableLambda lambda714759335 = ComposableLambdaKt.composableLambdaInstance(714759335, false, AuthButtonContent.LoginButton);
}
