/*
 * Compose disposal result whose dispose only reads the stored variant, so disposing it changes no
 * state whatever that value is.
 */
package app.profile2;

public final class NoOpCallback implements androidx.compose.runtime.DisposableEffectResult {
    public final int variant;

    public NoOpCallback(int variant) {
        this.variant = variant;
    }

    private final void noOpPrimary() {
    }

    private final void noOpSecondary() {
    }

    private final void noOpTertiary() {
    }

    @Override
    public final void dispose() {
        int variant = this.variant;
    }
}
