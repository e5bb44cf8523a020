package app.profile2

import E0.K_2
import P0.J_2
import R.B2_2
import R.I2_2
import R.J2_2
import R.L
import R.N
import R.v0_2
import V.S0_2
import V.i0_2
import V.p_2
import androidx.compose.foundation.layout.FillElement
import app.compose.ComposeOutlines
import app.image.RemoteImage
import app.profile.ProfileViewModel
import app.requests.RequestAction
import app.theme.AppColors
import profile.domain.FriendItem
import profile.domain.ProfileUiState
import y.Q_2
import y.W_2
import y.X_2

/**
 * Card for one incoming friend request: an avatar column, a name and e-mail column, then accept
 * and deny buttons. uiState is fixed when the card is built, so the Accept label reflects that
 * snapshot.
 */
class RequestCard(
    val navController: b2.B_2,
    val request: FriendItem,
    val profileViewModel: ProfileViewModel,
    val uiState: ProfileUiState
) : M7.f_2 {

    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any {
        val cardScope = p1 as y.x_2
        val composer = p2 as p_2
        val changed = (p3 as Number).toInt()
        if ((changed and 0x51) == 16 && composer.x()) {
            composer.K()
        } else {
            val rowArrangement = y.n_2.f
            val modifier = h0.o_2.T
            // The row fills the full width (fraction 1.0), is 92 tall, and has 16 of padding at
            // start and end.
            val rowModifier = androidx.compose.foundation.layout.c_2.c(
                androidx.compose.foundation.layout.c_2.b(modifier, 1.0f), 92f
            )
            val horizontalPadding = 16f
            val paddedModifier = androidx.compose.foundation.layout.a_2.k(
                rowModifier, horizontalPadding, 0.0f, horizontalPadding, 0.0f, 10
            )
            val rowPolicy: X_2 = W_2.a(rowArrangement, h0.b_2.d0, composer, 54)
            val rowKeyHash = composer.P
            val rowLocals: i0_2 = composer.m()
            val rowMaterialized = h0.a_2.d(composer, paddedModifier)
            val nodeFactory = G0.i_2.b
            // Every nested layout below repeats this order: composer.U, then l or d0 depending on
            // composer.O, then measure policy, locals, key hash and finally the materialized
            // modifier. Each is closed by one composer.p(true).
            composer.U()
            if (composer.O) {
                composer.l(nodeFactory)
            } else {
                composer.d0()
            }
            val setMeasurePolicy = G0.i_2.f
            V.d_2.S(setMeasurePolicy, composer, rowPolicy)
            val setLocals = G0.i_2.e
            V.d_2.S(setLocals, composer, rowLocals)
            val setKeyHash = G0.i_2.i
            // The key hash is only rewritten when composer.O is set or composer.G() differs from
            // the hash read just before.
            if (composer.O || composer.G() != rowKeyHash) {
                ComposeOutlines.updateCompositeKeyHash(rowKeyHash, composer, rowKeyHash, setKeyHash)
            }
            val setModifier = G0.i_2.c
            V.d_2.S(setModifier, composer, rowMaterialized)

            // Avatar column, clickable to open the request
            val fillMaxSize: FillElement = androidx.compose.foundation.layout.c_2.b
            val item = request
            // Tapping anywhere in the avatar column runs RequestAction for this request with
            // navController.
            val clickableModifier = androidx.compose.foundation.a_2.e(
                fillMaxSize,
                false,
                null,
                RequestAction(navController, item, 8),
                7
            )
            val startAlignment = h0.b_2.f0
            val avatarPolicy = y.u_2.a(y.n_2.c, startAlignment, composer, 0)
            val avatarKeyHash = composer.P
            val avatarLocals: i0_2 = composer.m()
            val avatarMaterialized = h0.a_2.d(composer, clickableModifier)
            composer.U()
            if (composer.O) {
                composer.l(nodeFactory)
            } else {
                composer.d0()
            }
            V.d_2.S(setMeasurePolicy, composer, avatarPolicy)
            V.d_2.S(setLocals, composer, avatarLocals)
            if (composer.O || composer.G() != avatarKeyHash) {
                ComposeOutlines.updateCompositeKeyHash(avatarKeyHash, composer, avatarKeyHash, setKeyHash)
            }
            V.d_2.S(setModifier, composer, avatarMaterialized)
            val avatarUrl = item.photoUrl
            // Only a non-empty photoUrl that also fails the T7.k_2.G0 check is loaded remotely.
            // Anything else draws the local drawable resource at the same 40 size and clip.
            if (avatarUrl.isNotEmpty() && !T7.k_2.G0(avatarUrl)) {
                composer.Q(-1480844971)
                RemoteImage.remoteImage(
                    avatarUrl.toString(),
                    j.a_2.b(
                        androidx.compose.foundation.layout.c_2.h(modifier, 40f),
                        F.e_2.a
                    ),
                    composer,
                    0
                )
                composer.p(false)
            } else {
                composer.Q(-1481159125)
                val painter = android.support.v4.media.session.m_2.C0(2131231112, composer)
                val contentScale: K_2 = E0.i_2.a
                io.sentry.util.f_2.a(
                    painter,
                    "",
                    j.a_2.b(
                        androidx.compose.foundation.layout.c_2.h(modifier, 40f),
                        F.e_2.a
                    ),
                    null,
                    contentScale,
                    0.0f,
                    null,
                    composer,
                    24632,
                    104
                )
                composer.p(false)
            }
            // Closes the avatar column. The text column and the two buttons are added to the same
            // outer row.
            composer.p(true)

            // Name and e-mail column
            val textPolicy = y.u_2.a(y.n_2.e, startAlignment, composer, 54)
            val textKeyHash = composer.P
            val textLocals: i0_2 = composer.m()
            val textMaterialized = h0.a_2.d(composer, fillMaxSize)
            composer.U()
            if (composer.O) {
                composer.l(nodeFactory)
            } else {
                composer.d0()
            }
            V.d_2.S(setMeasurePolicy, composer, textPolicy)
            V.d_2.S(setLocals, composer, textLocals)
            if (composer.O || composer.G() != textKeyHash) {
                ComposeOutlines.updateCompositeKeyHash(textKeyHash, composer, textKeyHash, setKeyHash)
            }
            V.d_2.S(setModifier, composer, textMaterialized)
            val name = item.name.toString()
            val typography: S0_2 = J2_2.a
            Text(name, (composer.k(typography) as I2_2).i, composer)
            val emailStyle: J_2 = (composer.k(typography) as I2_2).l
            val email = item.email
            B2_2.b(
                email,
                io.sentry.util.f_2.d(modifier, 0.6f),
                0L,
                0L,
                null,
                null,
                null,
                0L,
                null,
                null,
                0L,
                0,
                false,
                0,
                0,
                null,
                emailStyle,
                composer,
                48,
                0,
                65532
            )
            // Closes the text column. The final composer.p(true) further down closes the outer
            // row.
            composer.p(true)

            val defaultPadding: Q_2 = R.v_2.a
            val colors = R.v_2.a(
                (composer.k(N.a) as L).a,
                AppColors.buttonContent,
                composer,
                12
            )
            // Accept is a fixed 85 by 44 button with corner size 20 and 4 of padding on every
            // side.
            val shape = F.e_2.a(20)
            val buttonModifier = androidx.compose.foundation.layout.a_2.g(
                androidx.compose.foundation.layout.c_2.i(modifier, 85f, 44f), 0f
            )
            val contentSpacing = 4f
            val contentPadding = Q_2(contentSpacing, contentSpacing, contentSpacing, contentSpacing)
            // Accept runs RequestActionCallback variant 0. Its label comes from
            // ProfileActionButtons variant 1, which swaps to an indicator while
            // isSendingFriendRequest is set.
            v0_2.a(
                RequestActionCallback(profileViewModel, item, 0),
                buttonModifier, false, shape, colors, null, null,
                contentPadding,
                null,
                d0.b_2.c(-736339570, ProfileActionButtons(uiState, 1), composer),
                composer, 817889328, 356
            )

            // Deny runs RequestActionCallback variant 1 inside a 24-sized target. uiState is not
            // passed to its content, so its look does not depend on isSendingDenyFriendRequest
            // here.
            v0_2.h(
                RequestActionCallback(profileViewModel, item, 1),
                androidx.compose.foundation.layout.c_2.h(modifier, 24f), false, null, null,
                ProfileComposableSingletons.denyButtonContent, composer, 196656, 28
            )

            composer.p(true)
        }
        return z7.A_2.a
    }

    /**
     * Draws text with only the string and style set, passing 0 as its changed value.
     */
    private fun Text(text: String, style: J_2, composer: p_2) {
        B2_2.b(
            text,
            null,
            0L,
            0L,
            null,
            null,
            null,
            0L,
            null,
            null,
            0L,
            0,
            false,
            0,
            0,
            null,
            style,
            composer,
            0,
            0,
            65534
        )
    }
}
