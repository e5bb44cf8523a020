package app.ui.actions;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class AuthComposables {
    public static final ComposableLambda lambda1345854688 = ComposableLambdaKt.composableLambdaInstance(1345854688, false, AuthButtonContent.LogoutButton);

    public static final ComposableLambda lambda1561440215 = ComposableLambdaKt.composableLambdaInstance(1561440215, false, AuthButtonContent.CancelButton);
}
