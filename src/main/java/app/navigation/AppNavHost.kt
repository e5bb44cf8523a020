/*
 * Sets up the app's navigation graph and a helper that puts routes behind sign-in. AppNavHost
 * fixes only the controller and the start destination, and hands every view model to
 * NavGraphRoutes, which serves as the graph builder and so decides every route.
 * authenticatedComposable registers a route whose content runs inside AuthGatedScreens. The
 * session check therefore happens each time that destination composes, not once when the graph is
 * built.
 */
package app.navigation

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import app.chat.ChatViewModel
import app.dispatch.AuthGatedScreens
import app.dispatch.NavGraphRoutes
import app.earnings.EarningsViewModel
import app.exchangerate.OrderViewModel
import app.feed.FeedViewModel
import app.general.GeneralViewModel
import app.profile.ProfileViewModel
import app.viewmodel.TriviaViewModel
import app.wallet.WalletViewModel
import auth.login.AuthViewModel

/** The app's navigation host: it starts at "home", which the session gate turns to "login" without a token. */
@Composable
fun AppNavHost(
    navController: NavHostController,
    walletViewModel: WalletViewModel,
    orderViewModel: OrderViewModel,
    authViewModel: AuthViewModel,
    feedViewModel: FeedViewModel,
    triviaViewModel: TriviaViewModel,
    chatViewModel: ChatViewModel,
    profileViewModel: ProfileViewModel,
    generalViewModel: GeneralViewModel,
    earningsViewModel: EarningsViewModel
) {
    // NavGraphRoutes is passed as the builder itself, so adding a screen means changing its
    // constructor and this argument list together.
    NavHost(
        navController,
        startDestination = "home",
        builder = NavGraphRoutes(
            navController, authViewModel, walletViewModel, profileViewModel, generalViewModel, feedViewModel,
            orderViewModel, triviaViewModel, chatViewModel, earningsViewModel
        )
    )
}

/** A destination shown only with a stored session token (AuthGatedScreens kind 5); without one, login. */
fun NavGraphBuilder.authenticatedComposable(
    navController: NavHostController,
    route: String,
    authViewModel: AuthViewModel,
    content: @Composable (NavBackStackEntry) -> Unit
) {
    // A fresh AuthGatedScreens is built on every composition of the destination and at once
    // invoked with the back stack entry; content is handed to it rather than called here.
    composable(route) { AuthGatedScreens(authViewModel, content, navController)(it) }
}
