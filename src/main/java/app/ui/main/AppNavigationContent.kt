package app.ui.main

import android.support.v4.media.session.appNavigationBody
import auth.login.AuthViewModel
import app.chat.ChatViewModel
import app.feed.FeedViewModel
import app.general.GeneralViewModel
import app.earnings.EarningsViewModel
import app.profile.ProfileViewModel
import b2.B_2
import V.d_2
import V.p_2

/**
 * Holds the arguments captured at construction, so appNavigationBody can be called later with
 * whatever composer invoke receives.
 */
class AppNavigationContent(
    val navController: B_2,
    val feedViewModel: FeedViewModel,
    val chatViewModel: ChatViewModel,
    val authViewModel: AuthViewModel,
    val profileViewModel: ProfileViewModel,
    val generalViewModel: GeneralViewModel,
    val earningsViewModel: EarningsViewModel,
    val changed: Int,
) : (p_2, Int) -> Unit {

    override fun invoke(composer: p_2, changed: Int) {
        // Passes the stored this.changed, not the invoke parameter of the same name, with bit 0
        // always set: 6 becomes 7.
        appNavigationBody(
            navController = this.navController,
            feedViewModel = this.feedViewModel,
            chatViewModel = this.chatViewModel,
            authViewModel = this.authViewModel,
            profileViewModel = this.profileViewModel,
            generalViewModel = this.generalViewModel,
            earningsViewModel = this.earningsViewModel,
            composer = composer,
            changed = d_2.W(this.changed or 0x1),
        )
    }
}
