/*
 * Composable content body that draws nothing: its single shared instance only lets the composer
 * skip its group when inputs are unchanged and skipping is allowed.
 */
package app.ui.actions;

import androidx.compose.runtime.Composer;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class AuthContentLambda implements Function2<Composer, Integer, Unit> {
    public static final AuthContentLambda INSTANCE = new AuthContentLambda();

    @Override
    public final Unit invoke(Composer $composer, Integer $changed) {
        // Nothing changed and the composer may skip: jump past this group.
        if (($changed & 11) == 2 && $composer.getSkipping()) {
            $composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
