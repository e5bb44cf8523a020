package app.ui.main

import R.L
import R.N
import R.v0_2
import androidx.compose.foundation.layout.BoxScope
import app.feed.FeedViewModel
import app.profile.ProfileViewModel
import profile.domain.ProfileWithFriends
import app.ui.tabs.TabItem
import app.ui.theme.AppColors
import b8.e_2
import C.d_2
import compose.runtime.internal.b_2
import o0.t_2
import V.p_2

class TabBarContent(
    val pagerState: d_2,
    val tabIndex: Int,
    val scope: e_2,
    val feedViewModel: FeedViewModel,
    val profileViewModel: ProfileViewModel,
    val navActions: ProfileWithFriends,
    val tab: TabItem,
) : (BoxScope, p_2, Int) -> Unit {

    override fun invoke(boxScope: BoxScope, composer: p_2, changed: Int) {
        if ((changed and 0x51) == 16 && composer.x()) {
            composer.K()
        } else {
            // Rebuilt on every pass, so a click uses the tab index, pager state and view models
            // from the latest pass.
            val onTabSelect = TabSelectAction(
                scope = this.scope,
                tabIndex = this.tabIndex,
                pagerState = this.pagerState,
                feedViewModel = this.feedViewModel,
                profileViewModel = this.profileViewModel,
            )
            // Q and p(false) enclose only the colour choice, including the theme read through
            // composer.k.
            composer.Q(2124026586)
            // Compares j() with this tab's index. Unselected tabs use AppColors.unselectedTabColor
            // and skip the theme lookup.
            val isSelected = this.pagerState.j() == this.tabIndex
            // The selected tab gets the theme's primary color at half alpha
            val selectedBackgroundColor =
                if (isSelected) t_2.b(0.5F, (composer.k(N.a) as L).a) else AppColors.unselectedTabColor
            composer.p(false)
            v0_2.h(
                onTabSelect,
                null,
                false,
                v0_2.o(selectedBackgroundColor, 0L, composer, 14),
                null,
                b_2.c(
                    745811770,
                    TabIconContent(this.tabIndex, this.navActions, this.pagerState, this.tab),
                    composer,
                ),
                composer,
                196608,
                22,
            )
        }
    }
}
