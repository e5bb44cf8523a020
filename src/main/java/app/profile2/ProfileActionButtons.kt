package app.profile2

import P0.J_2
import R.B2_2
import R.I2_2
import R.J2_2
import R.L
import R.N
import V.p_2
import profile.domain.ProfileUiState
import wallet.compose.WalletScreenAltKt
import y.Y_2

/**
 * One class serves four button bodies, and variant picks which one. 0 is Edit, 1 is Accept, 2 is
 * Send Request, and any other value is Add Friend. Each body shows a loading indicator in place of
 * its label while the matching uiState flag is set.
 */
class ProfileActionButtons(val uiState: ProfileUiState, val variant: Int) : M7.f_2 {

    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any {
        val buttonScope = p1 as Y_2
        val composer = p2 as p_2
        val changed = (p3 as Number).toInt()

        when (variant) {
            0 -> {
                // The mask 0x51 keeps bits 0, 4 and 6 of changed. Only a masked value of exactly
                // 16 together with composer.x() takes this branch, so a changed value of 0x11 or
                // 0x50 always draws.
                if ((changed and 0x51) == 16 && composer.x()) {
                    composer.K()
                } else if (uiState.isEditLoading) {
                    // Each branch passes its own constant to composer.Q and is closed by
                    // composer.p(false) before leaving, so opens and closes stay paired.
                    composer.Q(-287882991)
                    WalletScreenAltKt.loadingIndicator(
                        androidx.compose.foundation.layout.c_2.h(h0.o_2.T, 50f),
                        (composer.k(N.a) as L).p, composer, 6
                    )
                    composer.p(false)
                } else {
                    composer.Q(-287741414)
                    B2_2.b(
                        "Edit", null, 0L, 0L, null, null,
                        null, 0L, null, null, 0L, 0, false,
                        0, 0, null, null, composer, 6, 0, 131070
                    )
                    composer.p(false)
                }
            }

            1 -> {
                if ((changed and 0x51) == 16 && composer.x()) {
                    composer.K()
                } else {
                    val state = uiState
                    val modifier = h0.o_2.T
                    // Only this variant also reads a text style from J2_2.a and pads the label
                    // with a_2.g. Its indicator is 50, like Edit's.
                    if (state.isSendingFriendRequest) {
                        composer.Q(-1479562718)
                        WalletScreenAltKt.loadingIndicator(
                            androidx.compose.foundation.layout.c_2.h(modifier, 50f),
                            (composer.k(N.a) as L).p, composer, 6
                        )
                        composer.p(false)
                    } else {
                        composer.Q(-1479425388)
                        val style: J_2 = (composer.k(J2_2.a) as I2_2).j
                        B2_2.b(
                            "Accept", androidx.compose.foundation.layout.a_2.g(modifier, 0f), 0L, 0L, null,
                            null, null, 0L, null, null, 0L, 0,
                            false, 0, 0, null, style, composer,
                            54, 0, 65532
                        )
                        composer.p(false)
                    }
                }
            }

            2 -> {
                if ((changed and 0x51) == 16 && composer.x()) {
                    composer.K()
                } else if (uiState.isAddingFriend) {
                    composer.Q(2104668939)
                    WalletScreenAltKt.loadingIndicator(
                        androidx.compose.foundation.layout.c_2.h(h0.o_2.T, 30f),
                        (composer.k(N.a) as L).p, composer, 6
                    )
                    composer.p(false)
                } else {
                    composer.Q(2104843686)
                    B2_2.b(
                        "Send Request", null, 0L, 0L, null, null,
                        null, 0L, null, null, 0L, 0, false, 0, 0,
                        null, (composer.k(J2_2.a) as I2_2).i, composer, 6, 0, 65534
                    )
                    composer.p(false)
                }
            }

            else -> {
                if ((changed and 0x51) == 16 && composer.x()) {
                    composer.K()
                } else if (uiState.isAddingFriend) {
                    composer.Q(-312190002)
                    WalletScreenAltKt.loadingIndicator(
                        androidx.compose.foundation.layout.c_2.h(h0.o_2.T, 30f),
                        (composer.k(N.a) as L).p, composer, 6
                    )
                    composer.p(false)
                } else {
                    composer.Q(-312048239)
                    B2_2.b(
                        "Add Friend", null, 0L, 0L, null, null,
                        null, 0L, null, null, 0L, 0, false, 0, 0,
                        null, null, composer, 6, 0, 131070
                    )
                    composer.p(false)
                }
            }
        }
        return z7.A_2.a
    }
}
