/*
 * Draws one tab's button. The button is an IconButton whose container color shows whether the
 * pager is on this tab, whose click runs a TabSelectAction, and whose icon comes from
 * TabIconContent. currentPage is read during composition, so the color changes whenever the page
 * changes. The action is rebuilt on each recomposition from the same fields.
 */
package app.ui.main

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.pager.PagerState
import androidx.compose.material3.IconButton
import androidx.compose.material3.IconButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import app.feed.FeedViewModel
import app.profile.ProfileViewModel
import profile.domain.ProfileWithFriends
import app.ui.tabs.TabItem
import app.theme.AppColors
import kotlinx.coroutines.CoroutineScope

class TabBarContent(
    val pagerState: PagerState,
    val tabIndex: Int,
    val scope: CoroutineScope,
    val feedViewModel: FeedViewModel,
    val profileViewModel: ProfileViewModel,
    val myProfile: ProfileWithFriends,
    val tab: TabItem,
) {

    @Composable
    operator fun invoke(boxScope: BoxScope) {
        // TabSelectAction implements () -> Unit, so it is passed straight to onClick without a
        // wrapping lambda.
        val onTabSelect = TabSelectAction(
            scope = this.scope,
            tabIndex = this.tabIndex,
            pagerState = this.pagerState,
            feedViewModel = this.feedViewModel,
            profileViewModel = this.profileViewModel,
        )
        // Compares currentPage with this tab's index. Unselected tabs use
        // AppColors.unselectedTabColor and skip the theme lookup.
        val isSelected = this.pagerState.currentPage == this.tabIndex
        // The selected tab gets the theme's primary color at half alpha
        val selectedBackgroundColor =
            if (isSelected) MaterialTheme.colorScheme.primary.copy(alpha = 0.5F) else AppColors.unselectedTabColor
        IconButton(
            onClick = onTabSelect,
            colors = IconButtonDefaults.iconButtonColors(containerColor = selectedBackgroundColor),
        ) {
            // The icon is composed in the button's content slot, so tapping the icon triggers the
            // button's onClick.
            TabIconContent(this.tabIndex, this.myProfile, this.pagerState, this.tab)
        }
    }
}
