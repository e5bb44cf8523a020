/*
 * Renders one of four screens for a navigation entry, chosen by the variant fixed at construction.
 * Two of the view models are typed only as ViewModel, and each branch casts them to the types its
 * screen needs. The caller must therefore pass classes that match the variant, or the cast throws
 * ClassCastException during composition. The controller and profile view model go to every screen
 * unchanged.
 */
package app.dispatch

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.lifecycle.ViewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import auth.login.AuthViewModel
import app.chat.ChatViewModel
import app.earnings.EarningsViewModel
import app.feed.FeedViewModel
import app.screens.UserProfileScreen
import app.general.GeneralViewModel
import app.profile.ProfileViewModel
import app.screens.SelectEarningsWalletScreen
import app.ui.common.WalletListScreen
import app.ui3.ChatScreen
import app.ui3.OwnProfileScreen
import app.wallet.WalletViewModel

/** Content of several navigation destinations, picked by [variant]. */
class ComposableScreen(private val navController: NavController, private val model: ViewModel, private val profileViewModel: ProfileViewModel, private val handler: ViewModel, private val variant: Int) {


    /**
     * Reorders the arguments for the primary constructor and always picks variant 2, the profile
     * branch.
     */
    constructor(model: AuthViewModel, navController: NavController, profileViewModel: ProfileViewModel, handler: FeedViewModel) : this(navController, model, profileViewModel, handler, 2) {
    }

    @Composable
    operator fun invoke(entry: NavBackStackEntry) {
        // Variants 0 to 2 are handled explicitly; any other value reaches the wallet-selection
        // branch.
        when (variant) {
            0 -> {
                WalletListScreen(navController, model as WalletViewModel, profileViewModel, handler as GeneralViewModel);
            }
            1 -> {
                val arg: String? = entry.arguments?.getString("userName");
                // A literal "null" argument means no user was given.
                val userName: String? = if (arg == "null") null else arg;
                ChatScreen(navController, model as ChatViewModel, profileViewModel, handler as AuthViewModel, userName);
            }
            2 -> {
                val arg: String? = entry.arguments?.getString("userName");
                if (arg == null) return;
                val userName: String = arg;
                val vm: AuthViewModel = model as AuthViewModel;
                // Because this is a composable body, refresh runs on every recomposition of this
                // branch, not only on first display.
                vm.refresh();
                // Collecting the flow as state makes a later change recompose this branch and redo
                // the name comparison below.
                val state = vm.state.collectAsState();
                // The signed-in user's own name opens the feed, any other the user's page.
                if (state.value == userName) {
                    OwnProfileScreen(navController, profileViewModel, handler as FeedViewModel, true);
                }
                 else {
                    UserProfileScreen(navController, profileViewModel, handler as FeedViewModel, userName);
                }
            }
            else -> {
                val walletsString: String? = entry.arguments?.getString("walletsString");
                // Without a walletsString argument nothing is drawn.
                if (walletsString == null) return;
                SelectEarningsWalletScreen(navController, model as WalletViewModel, walletsString, profileViewModel, handler as EarningsViewModel);
            }
        }
    }
}
