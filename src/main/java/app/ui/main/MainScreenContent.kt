package app.ui.main

import R.B2_2
import R.I2_2
import R.J2_2
import R.q_2
import app.feed.FeedViewModel
import app.profile.ProfileViewModel
import profile.domain.ProfileWithFriends
import app.ui.tabs.TabItem
import b8.e_2
import C.d_2
import G0.i_2
import h0.o_2
import V.Y_2
import V.p_2
import y.n_2
import y.u_2

class MainScreenContent(
    val tab: TabItem,
    val tabIndex: Int,
    val badgeState: Y_2<Boolean>,
    val pagerState: d_2,
    val scope: e_2,
    val feedViewModel: FeedViewModel,
    val profileViewModel: ProfileViewModel,
    val navActions: ProfileWithFriends,
) : (p_2, Int) -> Unit {

    override fun invoke(composer: p_2, changed: Int) {
        // This mask is 0xb, covering bits 0, 1 and 3, unlike the 0x51 mask used elsewhere. The
        // test passes only when bit 1 is the only one of them set.
        if ((changed and 0xb) == 2 && composer.x()) {
            composer.K()
        } else {
            // Column with 4dp spacing, centered horizontally
            val horizontalAlignment = h0.b_2.g0
            val verticalArrangement = n_2.g(4)
            val modifier = o_2.T
            val measurePolicy = u_2.a(verticalArrangement, horizontalAlignment, composer, 54)
            val compositeKeyHash = composer.P
            val localMap = composer.m()
            val materializedModifier = h0.a_2.d(composer, modifier)
            val constructor = i_2.b
            // U() pairs with p(true) at the end. The badge, the tab bar and the label are emitted
            // between them, in that order.
            composer.U()
            if (composer.O) {
                composer.l(constructor)
            } else {
                composer.d0()
            }
            // These S calls come after the l/d0 choice and run on both paths, setting the measure
            // policy, locals, key hash and modifier.
            V.d_2.S(i_2.f, composer, measurePolicy)
            V.d_2.S(i_2.e, composer, localMap)
            val setCompositeKeyHash = i_2.i
            // The key hash setter runs only when O is set or G() no longer matches
            // compositeKeyHash.
            if (composer.O || composer.G() != compositeKeyHash) {
                d4.c_2.l(compositeKeyHash, composer, compositeKeyHash, setCompositeKeyHash)
            }
            V.d_2.S(i_2.c, composer, materializedModifier)
            val badge = d0.b_2.c(
                590478581,
                BadgedIconContent(
                    tabIndex = this.tabIndex,
                    hasBadgeState = this.badgeState,
                ),
                composer,
            )
            q_2.b(
                badge,
                null,
                d0.b_2.c(
                    -942721417,
                    TabBarContent(
                        pagerState = this.pagerState,
                        tabIndex = this.tabIndex,
                        scope = this.scope,
                        feedViewModel = this.feedViewModel,
                        profileViewModel = this.profileViewModel,
                        navActions = this.navActions,
                        tab = this.tab,
                    ),
                    composer,
                ),
                composer,
                390,
            )
            B2_2.b(
                this.tab.label, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                (composer.k(J2_2.a) as I2_2).m, composer, 0, 0, 65534,
            )
            composer.p(true)
        }
    }
}
