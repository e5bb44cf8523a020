/*
 * Supplies the content for each pager page. invoke takes the PagerScope and page index that a
 * pager's page lambda provides and draws one screen. All screens share the captured navigation
 * controller and view models. The same feedViewModel reference goes to both the feed page and the
 * profile page, so both work on one feed state.
 */
package app.ui.main

import androidx.compose.foundation.pager.PagerScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController
import auth.login.AuthViewModel
import app.chat.ChatViewModel
import app.feed.FeedViewModel
import app.profile.ProfileViewModel
import app.ui.chat.ChatTab
import app.ui.feed.FeedScreen
import app.ui.menu.MenuTab
import app.ui.profile.ProfileScreen

/**
 * Maps pages to screens: 0 is feed, 1 is chat, 2 is profile without the post button, and 3 is
 * MenuTab.
 */
class PagerContent(
    val navController: NavHostController,
    val feedViewModel: FeedViewModel,
    val chatViewModel: ChatViewModel,
    val authViewModel: AuthViewModel,
    val profileViewModel: ProfileViewModel,
) {

    @Composable
    operator fun invoke(pagerScope: PagerScope, page: Int) {
        // These indexes match the ones TabSelectAction checks: selecting tab 0 loads the feed
        // shown on page 0, and selecting tab 2 loads the profile shown on page 2.
        when (page) {
            0 -> {
                FeedScreen(
                    navController = this.navController,
                    viewModel = this.feedViewModel,
                )
            }
            1 -> {
                // The chat page is the only one that gets authViewModel.
                ChatTab(
                    navController = this.navController,
                    chatViewModel = this.chatViewModel,
                    authViewModel = this.authViewModel,
                )
            }
            2 -> {
                // The profile page also takes feedViewModel, the same instance that page 0 uses.
                ProfileScreen(
                    navController = this.navController,
                    profileViewModel = this.profileViewModel,
                    feedViewModel = this.feedViewModel,
                    showPostButton = false,
                )
            }
            3 -> {
                // The menu receives only the controller and none of the view models.
                MenuTab(
                    navController = this.navController,
                )
            }
            else -> {
                // Pages outside 0..3 draw nothing.
            }
        }
    }
}
