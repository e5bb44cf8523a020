/*
 * Serves as navigation destination content that passes a nav controller and six view models
 * unchanged into MainScreen. Nothing is computed or kept between calls.
 */
package app.dispatch

import auth.login.AuthViewModel
import app.chat.ChatViewModel
import app.earnings.EarningsViewModel
import app.feed.FeedViewModel
import app.general.GeneralViewModel
import app.screens.MainScreen
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import app.profile.ProfileViewModel

/** Destination content that renders the main screen with all view models. */
class ContentLambda(
    val navController: NavHostController,
    val feedViewModel: FeedViewModel,
    val chatViewModel: ChatViewModel,
    val authViewModel: AuthViewModel,
    val profileViewModel: ProfileViewModel,
    val generalViewModel: GeneralViewModel,
    val earningsViewModel: EarningsViewModel
) {
    /**
     * The entry parameter fits the destination-content signature but is never read, and profile
     * and general are just aliases of the same references.
     */
    @Composable
    operator fun invoke(entry: NavBackStackEntry) {
        val profile = profileViewModel
        val general = generalViewModel
        MainScreen(
            navController, feedViewModel, chatViewModel, authViewModel, profile, general, earningsViewModel
        )
    }
}
