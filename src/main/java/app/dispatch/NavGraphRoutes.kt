/*
 * Registers every app route on a navigation graph builder. It implements the builder-block
 * function type, so an instance can be passed wherever such a block is expected. For each route it
 * builds one dispatcher object from the held view models and an integer kind, then registers a
 * destination lambda that calls that object with the current back stack entry. The kind selects
 * which screen the dispatcher renders, so a route's string and its kind must agree, including any
 * {placeholder} that the screen reads. The last two routes are registered through
 * authenticatedComposable instead of plain composable.
 */
package app.dispatch

import androidx.navigation.NavDeepLink
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.NavType
import androidx.navigation.compose.composable
import androidx.navigation.navArgument
import auth.login.AuthViewModel
import app.chat.ChatViewModel
import app.exchangerate.OrderViewModel
import app.feed.FeedViewModel
import app.general.GeneralViewModel
import app.earnings.EarningsViewModel
import app.navigation.authenticatedComposable
import app.profile.ProfileViewModel
import app.viewmodel.TriviaViewModel
import app.wallet2.WalletScreenContent2
import app.wallet.WalletViewModel

class NavGraphRoutes(
    private val navController: NavHostController,
    private val authViewModel: AuthViewModel,
    private val walletViewModel: WalletViewModel,
    private val profileViewModel: ProfileViewModel,
    private val generalViewModel: GeneralViewModel,
    private val feedViewModel: FeedViewModel,
    private val orderViewModel: OrderViewModel,
    private val triviaViewModel: TriviaViewModel,
    private val chatViewModel: ChatViewModel,
    private val earningsViewModel: EarningsViewModel
) : (NavGraphBuilder) -> Unit {
    /**
     * Dispatchers are created once per call, outside the destination lambdas, so every composition
     * of a route reuses the same instance rather than constructing a new one.
     */
    override fun invoke(builder: NavGraphBuilder) {
        val wallet = ComposableScreen(navController, walletViewModel, profileViewModel, generalViewModel, 0)
        builder.composable("wallet") { wallet(it) }
        val singleWallet = AddressDestination(navController, walletViewModel, generalViewModel, 0)
        builder.composable("single_wallet/{address}") { singleWallet(it) }
        val transfer = AddressDestination(navController, walletViewModel, generalViewModel, 1)
        builder.composable("transfer/{address}") { transfer(it) }
        val createPost = IdDestination(navController, feedViewModel, 2)
        builder.composable("create_post") { createPost(it) }
        // Kind 5 is outside ArgumentScreens' numbered branches, so it falls through to the
        // buy-order screen, which reads the "id" placeholder; renaming the placeholder here would
        // leave that screen rendering nothing.
        val singleBuyOrder = ArgumentScreens(5, navController, orderViewModel)
        builder.composable("single_buy_order/{id}") { singleBuyOrder(it) }
        val newWallet = WalletScreenContent2(navController, walletViewModel, 1)
        builder.composable("new_wallet") { newWallet() }
        // Kind 4 casts the first model to TriviaViewModel and the second to WalletViewModel, so
        // this argument order must be kept.
        val trivia = AuthGatedScreens(navController, triviaViewModel, walletViewModel, 4)
        builder.composable("trivia") { trivia(it) }
        val postTrivia = ListItemLambda(navController, triviaViewModel)
        builder.composable("post_trivia") { postTrivia(it) }
        val editProfile = ProfileScreens(navController, profileViewModel, 2)
        builder.composable("edit_profile") { editProfile(it) }
        val sendForgotPasswordCode = ComposableScreens(navController, authViewModel, 0)
        builder.composable("send_forgot_password_code") { sendForgotPasswordCode(it) }
        val resetPassword = ComposableScreens(authViewModel, navController, 1)
        builder.composable("reset_password") { resetPassword(it) }
        val friendRequest = ProfileScreens(navController, profileViewModel, 0)
        builder.composable("friend_request") { friendRequest(it) }
        val search = ProfileScreens(navController, profileViewModel, 1)
        builder.composable("search") { search(it) }
        val addWallet = WalletScreenContent2(navController, walletViewModel, 0)
        builder.composable("add_wallet") { addWallet() }
        val myFriends = AuthGatedScreens(navController, profileViewModel, chatViewModel, 0)
        builder.composable("my_friends") { myFriends(it) }
        // The "address" placeholder name must match the key that kind 0 of ArgumentScreens reads;
        // since no type is declared, Navigation treats it as a string.
        val shopCoins = ArgumentScreens(0, navController, orderViewModel)
        builder.composable("shop_coins/{address}") { shopCoins(it) }
        val singleSellOrder = ArgumentScreens(1, navController, orderViewModel)
        builder.composable("single_sell_order/{id}") { singleSellOrder(it) }
        // The three-argument form with the navigation controller first always means kind 1, the
        // all-chats screen.
        val allChats = AuthGatedScreens(navController, chatViewModel, authViewModel)
        builder.composable("all_chats") { allChats(it) }
        val singleChat = ComposableScreen(navController, chatViewModel, profileViewModel, authViewModel, 1)
        // This route declares its argument type explicitly and adds a deep link, so an incoming
        // URI matching that pattern fills "userName" and opens the same destination.
        builder.composable(
            route = "single_chat/{userName}",
            arguments = listOf(navArgument("userName") { type = NavType.StringType }),
            deepLinks = listOf(NavDeepLink("https://app.example/single_chat/{userName}")),
        ) { singleChat(it) }
        val otherUserProfile = ComposableScreen(authViewModel, navController, profileViewModel, feedViewModel)
        builder.composable("other_user_profile/{userName}") { otherUserProfile(it) }
        val myOrders = ArgumentScreens(2, navController, orderViewModel)
        builder.composable("my_orders") { myOrders(it) }
        val preLogin = PreLoginDestination(navController)
        builder.composable("pre_login") { preLogin(it) }
        val login = ComposableScreens(navController, authViewModel, 2)
        builder.composable("login") { login(it) }
        val signup = ComposableScreens(authViewModel, navController, 3)
        builder.composable("signup") { signup(it) }
        // Kind 2 casts the first model to ProfileViewModel and the second to EarningsViewModel.
        val earnings = AuthGatedScreens(navController, profileViewModel, earningsViewModel, 2)
        builder.composable("earnings") { earnings(it) }
        val selectEarningsWallet = ComposableScreen(navController, walletViewModel, profileViewModel, earningsViewModel, 3)
        builder.composable("select_earnings_wallet/{walletsString}") { selectEarningsWallet(it) }
        val logout = ComposableScreens(navController, authViewModel, 4)
        builder.composable("logout") { logout(it) }
        // This constructor fixes the kind at 3, which is the payment-method list.
        val myPaymentMethod = ArgumentScreens(orderViewModel, navController)
        builder.composable("my_payment_method") { myPaymentMethod(it) }
        val createPaymentMethod = ArgumentScreens(4, navController, orderViewModel)
        builder.composable("create_payment_method") { createPaymentMethod(it) }
        val createComment = IdDestination(navController, feedViewModel, 0)
        builder.composable("create_comment/{id}") { createComment(it) }
        val singlePost = IdDestination(feedViewModel, navController)
        builder.composable("single_post/{id}") { singlePost(it) }
        // Kind 5 shows account verification for the "email" placeholder; without that argument,
        // ComposableScreens falls back to a fixed address.
        val verifyAccount = ComposableScreens(authViewModel, navController, 5)
        builder.composable("verify_account/{email}") { verifyAccount(it) }
        // Kind 3 expects the profile model first and the auth model second.
        val settings = AuthGatedScreens(navController, profileViewModel, authViewModel, 3)
        builder.composable("settings") { settings(it) }

        // Both remaining routes are registered through authenticatedComposable, which receives the
        // controller, route and auth view model along with the content.
        val createSellOrder = ComposeLambdaHost(navController, 0, orderViewModel)
        builder.authenticatedComposable(navController, "create_sell_order/{address}", authViewModel) { createSellOrder(it) }
        val home = ContentLambda(navController, feedViewModel, chatViewModel, authViewModel, profileViewModel, generalViewModel, earningsViewModel)
        builder.authenticatedComposable(navController, "home", authViewModel) { home(it) }
    }
}
