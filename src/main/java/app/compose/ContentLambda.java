/*
 * A composable body that draws nothing: given a Composer and an int flag, it only lets the
 * composer skip its group and returns Unit.
 */
package app.compose;

import functions.Function2;

import runtime.Composer;

import core.Unit;

public final class ContentLambda implements Function2 {
    public static final ContentLambda INSTANCE = new ContentLambda();

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        // The group is skipped only when the flag bits masked by 0xb equal 2 and the composer
        // reports it may skip.
        if ((((Number) obj2).intValue() & 0xb) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
