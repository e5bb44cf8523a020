/*
 * Builds, once at class load, the shared ComposableLambda that wraps the single ContentLambda
 * instance.
 */
package app.compose;

import compose.runtime.internal.ComposableLambda;

public abstract class ComposableSingletons {
    public static final ComposableLambda contentLambda;

    static {
        ContentLambda lambda = ContentLambda.INSTANCE;
        contentLambda = new ComposableLambda(1360989405, lambda, false);
    }
}
