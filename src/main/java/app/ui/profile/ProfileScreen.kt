package app.ui.profile

import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController
import app.feed.FeedViewModel
import app.profile.ProfileViewModel
import app.ui3.FeedScreen

/** The home pager's profile page: the signed-in user's profile, with the top bar only when showPostButton is set. */
@Composable
fun ProfileScreen(navController: NavHostController, profileViewModel: ProfileViewModel, feedViewModel: FeedViewModel, showPostButton: Boolean) {
    FeedScreen(navController, profileViewModel, feedViewModel, showPostButton)
}
