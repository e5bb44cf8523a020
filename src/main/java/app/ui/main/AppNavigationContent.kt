/*
 * Wraps the app's navigation host in an object: the constructor captures the navigation controller
 * and six view models, and the composable invoke passes them by name to appNavigationBody. Callers
 * build an instance and then call it inside a composition, because invoke is @Composable and can
 * only run there.
 */
package app.ui.main

import android.support.v4.media.session.appNavigationBody
import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController
import auth.login.AuthViewModel
import app.chat.ChatViewModel
import app.feed.FeedViewModel
import app.general.GeneralViewModel
import app.earnings.EarningsViewModel
import app.profile.ProfileViewModel

/**
 * Holds the arguments captured at construction, so appNavigationBody can be called later.
 */
class AppNavigationContent(
    val navController: NavHostController,
    val feedViewModel: FeedViewModel,
    val chatViewModel: ChatViewModel,
    val authViewModel: AuthViewModel,
    val profileViewModel: ProfileViewModel,
    val generalViewModel: GeneralViewModel,
    val earningsViewModel: EarningsViewModel,
    val changed: Int,
) {

    @Composable
    operator fun invoke() {
        // Each argument is read from a val property, so passing a different controller or view
        // model needs a new instance.
        appNavigationBody(
            navController = this.navController,
            feedViewModel = this.feedViewModel,
            chatViewModel = this.chatViewModel,
            authViewModel = this.authViewModel,
            profileViewModel = this.profileViewModel,
            generalViewModel = this.generalViewModel,
            earningsViewModel = this.earningsViewModel,
        )
    }
}
