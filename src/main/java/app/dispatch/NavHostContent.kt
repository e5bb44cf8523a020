/*
 * Wraps the app's navigation host in a callable composable object that holds the navigation
 * controller and nine view models and forwards them unchanged to AppNavHost. Because the fields
 * are fixed at construction, each composition passes AppNavHost the same instances.
 */
package app.dispatch

import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController
import auth.login.AuthViewModel
import app.chat.ChatViewModel
import app.exchangerate.OrderViewModel
import app.feed.FeedViewModel
import app.general.GeneralViewModel
import app.earnings.EarningsViewModel
import app.navigation.AppNavHost
import app.profile.ProfileViewModel
import app.viewmodel.TriviaViewModel
import app.wallet.WalletViewModel

class NavHostContent(
    private val navController: NavHostController,
    private val walletViewModel: WalletViewModel,
    private val orderViewModel: OrderViewModel,
    private val authViewModel: AuthViewModel,
    private val feedViewModel: FeedViewModel,
    private val triviaViewModel: TriviaViewModel,
    private val chatViewModel: ChatViewModel,
    private val profileViewModel: ProfileViewModel,
    private val generalViewModel: GeneralViewModel,
    private val earningsViewModel: EarningsViewModel
) {
    @Composable
    operator fun invoke() {
        // Arguments are passed positionally in the constructor's order, so any reordering of
        // AppNavHost's parameters must be matched here.
        AppNavHost(
            navController,
            walletViewModel,
            orderViewModel,
            authViewModel,
            feedViewModel,
            triviaViewModel,
            chatViewModel,
            profileViewModel,
            generalViewModel,
            earningsViewModel
        )
    }
}
