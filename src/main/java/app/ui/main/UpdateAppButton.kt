package app.ui.main

import R.B2_2
import R.I2_2
import R.J2_2
import V.p_2
import y.Y_2

object UpdateAppButton : (Y_2, p_2, Int) -> Unit {
    override fun invoke(rowScope: Y_2, composer: p_2, changed: Int) {
        // Skip when nothing changed and the composer allows skipping
        if ((changed and 0x51) == 16 && composer.x()) {
            composer.K()
        } else {
            // The literal is fixed, not localized; composer.k(J2_2.a) must return an I2_2, or the
            // cast throws.
            B2_2.b(
                "Update App", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                (composer.k(J2_2.a) as I2_2).g, composer, 6, 0, 65534,
            )
        }
    }
}
