package app.dispatch

import auth.login.AuthViewModel
import app.chat.ChatViewModel
import app.earnings.EarningsViewModel
import app.feed.FeedViewModel
import general.GeneralViewModel
import navigation.AppNavController
import navigation.BackStackEntry
import app.profile.ProfileViewModel
import runtime.Composer

/** Destination content that renders the main screen with all view models. */
class ContentLambda(
    val navController: AppNavController,
    val feedViewModel: FeedViewModel,
    val chatViewModel: ChatViewModel,
    val authViewModel: AuthViewModel,
    val profileViewModel: ProfileViewModel,
    val generalViewModel: GeneralViewModel,
    val earningsViewModel: EarningsViewModel
) : (BackStackEntry, Composer, Int) -> Unit {
    /**
     * Each call passes the same controller and view models held from construction, so the main
     * screen always gets those instances.
     */
    override fun invoke(entry: BackStackEntry, composer: Composer, changed: Int) {
        val profile = profileViewModel
        val general = generalViewModel
        android.support.v4.media.session.m_2.c(
            navController, feedViewModel, chatViewModel, authViewModel, profile, general, earningsViewModel,
            composer, 2396744
        )
    }
}
