package app.ui.actions

import R.B2_2
import R.I2_2
import R.J2_2
import V.p_2
import y.Y_2

/** Label content of the auth buttons; skips drawing when the composer allows it. */
class AuthButtonContent(private val caseIndex: Int) : Function3<Y_2, p_2, Int, Unit> {
    override fun invoke(scope: Y_2, composer: p_2, changed: Int) {
        // The 0x51 mask keeps bits 0, 4 and 6. Only when bit 4 alone is set is composer.x()
        // consulted. For example, 0x12 masks to 0x10 and is checked, while 0x11 always draws.
        if ((changed and 0x51) == 16 && composer.x()) {
            composer.K()
        } else {
            when (caseIndex) {
                // Logout and Cancel take style field i, while Signup and Login take field g.
                0 -> B2_2.b("Logout", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                    (composer.k(J2_2.a) as I2_2).i, composer, 6, 0, 65534)
                1 -> B2_2.b("Cancel", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                    (composer.k(J2_2.a) as I2_2).i, composer, 6, 0, 65534)
                2 -> B2_2.b("Signup", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                    (composer.k(J2_2.a) as I2_2).g, composer, 6, 0, 65534)
                else -> B2_2.b("Login", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                    (composer.k(J2_2.a) as I2_2).g, composer, 6, 0, 65534)
            }
        }
    }

    /**
     * Shared instances. Any index other than 0 to 2 draws "Login".
     */
    companion object {
        val logoutButton = AuthButtonContent(0)
        val cancelButton = AuthButtonContent(1)
        val signupButton = AuthButtonContent(2)
        val loginButton = AuthButtonContent(3)
    }
}
