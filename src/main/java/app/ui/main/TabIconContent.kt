/*
 * Draws one tab icon, tinted by whether its page is the pager's current one, with a badge on tab 2
 * while friend requests are pending.
 */
package app.ui.main

import androidx.compose.foundation.pager.PagerState
import androidx.compose.material3.BadgedBox
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import app.ui.badgeContent
import app.ui.tabs.TabItem
import profile.domain.ProfileWithFriends

/** A home tab's icon; the profile tab (2) carries the friend request count while there are requests. */
@Composable
fun TabIconContent(tabIndex: Int, myProfile: ProfileWithFriends, pagerState: PagerState, tab: TabItem) {
    // onPrimary for the tab whose index equals the current page, onSurface for every other tab.
    val tint = if (pagerState.currentPage == tabIndex) MaterialTheme.colorScheme.onPrimary else MaterialTheme.colorScheme.onSurface
    if (tabIndex == 2 && myProfile.profile.friendRequests.isNotEmpty()) {
        BadgedBox(badgeContent(myProfile)) { Icon(tab.icon, tab.label, tint = tint) }
    } else {
        Icon(tab.icon, tab.label, tint = tint)
    }
}
