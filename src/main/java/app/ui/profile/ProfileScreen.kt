/*
 * Forwards the profile page straight to OwnProfileScreen, passing showPostButton as its fourth
 * parameter, so all layout and loading happen there.
 */
package app.ui.profile

import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController
import app.feed.FeedViewModel
import app.profile.ProfileViewModel
import app.ui3.OwnProfileScreen

/** The home pager's profile page: the signed-in user's profile, with the top bar only when showPostButton is set. */
@Composable
fun ProfileScreen(navController: NavHostController, profileViewModel: ProfileViewModel, feedViewModel: FeedViewModel, showPostButton: Boolean) {
    OwnProfileScreen(navController, profileViewModel, feedViewModel, showPostButton)
}
