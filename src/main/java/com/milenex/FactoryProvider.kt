/*
 * Composes the app root. It gets each view model from the current ViewModelStoreOwner and creates
 * a navigation controller kept across recompositions. It then hands all of them to NavHostContent
 * inside MaterialTheme.
 */
package com.milenex

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.compose.rememberNavController
import app.chat.ChatViewModel
import app.dispatch.NavHostContent
import app.earnings.EarningsViewModel
import app.exchangerate.OrderViewModel
import app.feed.FeedViewModel
import app.general.GeneralViewModel
import app.profile.ProfileViewModel
import app.viewmodel.TriviaViewModel
import app.wallet.WalletViewModel
import auth.login.AuthViewModel

/**
 * The root of the activity's content: the view models, from the activity's store and its
 * ServiceViewModelFactory (so the ChatViewModel is MainActivity's socketViewModel), and the
 * navigation host in the app's theme.
 */
@Composable
fun FactoryProvider() {
    val navController = rememberNavController()
    // viewModel() returns the instance already stored for that class, so recompositions reuse the
    // same objects instead of creating new ones.
    val walletViewModel: WalletViewModel = viewModel()
    val orderViewModel: OrderViewModel = viewModel()
    val authViewModel: AuthViewModel = viewModel()
    val feedViewModel: FeedViewModel = viewModel()
    val triviaViewModel: TriviaViewModel = viewModel()
    val chatViewModel: ChatViewModel = viewModel()
    val profileViewModel: ProfileViewModel = viewModel()
    val generalViewModel: GeneralViewModel = viewModel()
    val earningsViewModel: EarningsViewModel = viewModel()
    MaterialTheme {
        // NavHostContent is built with the ten view models in this order and then invoked, so its
        // content runs inside the theme.
        NavHostContent(
            navController, walletViewModel, orderViewModel, authViewModel, feedViewModel, triviaViewModel,
            chatViewModel, profileViewModel, generalViewModel, earningsViewModel
        )()
    }
}
