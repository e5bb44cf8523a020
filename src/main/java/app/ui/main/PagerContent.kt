package app.ui.main

import android.support.v4.media.session.ProfileTab
import auth.login.AuthViewModel
import app.chat.ChatViewModel
import app.feed.FeedViewModel
import app.profile.ProfileViewModel
import app.ui.chat.ChatTab
import app.ui.feed.FeedScreen
import app.ui.profile.ProfileScreen
import b2.B_2
import C.A_2
import V.p_2

/**
 * Maps pages to screens: 0 is feed, 1 is chat, 2 is profile without the post button, and 3 is
 * ProfileTab.
 */
class PagerContent(
    val navController: B_2,
    val feedViewModel: FeedViewModel,
    val chatViewModel: ChatViewModel,
    val authViewModel: AuthViewModel,
    val profileViewModel: ProfileViewModel,
) : Function4<A_2, Int, p_2, Int, Unit> {

    override fun invoke(pagerScope: A_2, page: Int, composer: p_2, changed: Int) {
        // Every branch, including the fallback, calls Q with its own distinct key and ends with
        // p(false). A new page needs both calls and a fresh key.
        when (page) {
            0 -> {
                composer.Q(931570752)
                FeedScreen(
                    navController = this.navController,
                    viewModel = this.feedViewModel,
                    composer = composer,
                    changed = 72,
                )
                composer.p(false)
            }
            1 -> {
                composer.Q(931572723)
                ChatTab(
                    navController = this.navController,
                    chatViewModel = this.chatViewModel,
                    authViewModel = this.authViewModel,
                    composer = composer,
                    changed = 584,
                )
                composer.p(false)
            }
            2 -> {
                composer.Q(-1185934290)
                ProfileScreen(
                    navController = this.navController,
                    profileViewModel = this.profileViewModel,
                    feedViewModel = this.feedViewModel,
                    showPostButton = false, composer = composer, changed = 584, changed1 = 8,
                )
                composer.p(false)
            }
            3 -> {
                composer.Q(931580913)
                ProfileTab(
                    navController = this.navController,
                    composer = composer,
                    changed = 8,
                )
                composer.p(false)
            }
            else -> {
                // Pages outside 0..3 still make the Q/p pair but draw nothing.
                composer.Q(-1185724854)
                composer.p(false)
            }
        }
    }
}
