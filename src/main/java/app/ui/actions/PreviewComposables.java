/*
 * Holds one composable lambda wrapping AuthContentLambda, created once under a fixed key and not
 * tracked for recomposition.
 */
package app.ui.actions;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class PreviewComposables {
    public static final ComposableLambda lambda806772100 = ComposableLambdaKt.composableLambdaInstance(-806772100, false, AuthContentLambda.INSTANCE);
}
