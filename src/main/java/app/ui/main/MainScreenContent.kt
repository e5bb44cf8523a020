/*
 * Lays out one entry of the tab row: a button with an optional badge, and the tab's label under
 * it. invoke builds a BadgedIconContent and a TabBarContent from the same captured fields. It
 * calls each one at once with the receiver scope that its BadgedBox lambda supplies. As a result,
 * tabIndex decides both whether a badge shows and which page the button scrolls to.
 */
package app.ui.main

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.pager.PagerState
import androidx.compose.material3.BadgedBox
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.feed.FeedViewModel
import app.profile.ProfileViewModel
import profile.domain.ProfileWithFriends
import app.ui.tabs.TabItem
import kotlinx.coroutines.CoroutineScope

class MainScreenContent(
    val tab: TabItem,
    val tabIndex: Int,
    val badgeState: MutableState<Boolean>,
    val pagerState: PagerState,
    val scope: CoroutineScope,
    val feedViewModel: FeedViewModel,
    val profileViewModel: ProfileViewModel,
    val myProfile: ProfileWithFriends,
) {

    @Composable
    operator fun invoke() {
        // Column with 4dp spacing, centered horizontally: the badge, the tab bar and the label,
        // in that order.
        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.spacedBy(4.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // BadgedBox anchors the badge lambda's output to its content. When BadgedIconContent
            // draws nothing, only the button shows.
            BadgedBox(
                badge = {
                    BadgedIconContent(
                        tabIndex = this@MainScreenContent.tabIndex,
                        hasBadgeState = this@MainScreenContent.badgeState,
                    )(this)
                },
            ) {
                // The BoxScope of the content lambda is passed on as this. A new instance is built
                // on each recomposition from the current fields.
                TabBarContent(
                    pagerState = this@MainScreenContent.pagerState,
                    tabIndex = this@MainScreenContent.tabIndex,
                    scope = this@MainScreenContent.scope,
                    feedViewModel = this@MainScreenContent.feedViewModel,
                    profileViewModel = this@MainScreenContent.profileViewModel,
                    myProfile = this@MainScreenContent.myProfile,
                    tab = this@MainScreenContent.tab,
                )(this)
            }
            // The label sits outside the BadgedBox, so the badge is placed against the button and
            // not against the text.
            Text(this@MainScreenContent.tab.label, style = MaterialTheme.typography.labelLarge)
        }
    }
}
