/*
 * Plays the daily trivia game. TriviaViewModel supplies the game and the UI state, and its
 * lifecycle effect is tied to the current lifecycle owner. The answering wallet is the first one
 * loaded for the profile. An answer goes to playTrivia with that wallet's address. When the answer
 * result changes, AnswerResultCheck sets a flag, and only when it is set does the screen show the
 * message and move to post_trivia. The body shows at most one of loading, the done-today notice or
 * the question, plus any message without a result.
 */
package app.screens

import android.widget.Toast
import androidx.activity.ComponentActivity
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController
import app.profile.ProfileViewModel
import app.ui.common.AnswerResultCheck
import app.ui.common.ScreenScaffold
import app.ui.common.TriviaLifecycleEffect
import app.ui.common.showLoadingIndicator
import app.viewmodel.TriviaViewModel
import app.wallet.WalletViewModel
import kotlin.jvm.internal.Ref

/**
 * Today's question and its options; an option sends the answer with the user's wallet. A recorded
 * result is shown as a toast and leads to post_trivia; a day already played shows only a notice.
 * The wallets are loaded as the wallet list loads them: my profile's wallet addresses (the
 * activity's ProfileViewModel), then each wallet.
 */
@Composable
fun TriviaScreen(navController: NavController, triviaViewModel: TriviaViewModel, walletViewModel: WalletViewModel) {
    val lifecycleOwner = LocalLifecycleOwner.current
    DisposableEffect(lifecycleOwner, effect = TriviaLifecycleEffect(lifecycleOwner, triviaViewModel, 1))
    val items by triviaViewModel.uiState.collectAsState()
    val game by triviaViewModel.game.collectAsState()
    val context = LocalContext.current
    // Scoped to the activity, so this is the same ProfileViewModel instance that other screens in
    // the activity get; the cast requires LocalContext to be a ComponentActivity.
    val profileViewModel: ProfileViewModel = viewModel(context as ComponentActivity)
    val walletsString by profileViewModel.iOwnerProfileData.collectAsState()
    LaunchedEffect(Unit) { profileViewModel.refresh() }
    // Skipped while the profile data is empty, so no wallet load runs until the profile has data.
    LaunchedEffect(walletsString) { if (walletsString.isNotEmpty()) walletViewModel.loadWallets(walletsString) }
    val wallets by walletViewModel.wallets.collectAsState()
    // Only the first wallet is used; with no wallet the address is empty, and the options below
    // are disabled.
    val walletAddress = wallets.firstOrNull()?.address ?: ""

    // Recreated whenever answerResult changes, which restarts the effect below with the new value.
    val answerState = remember(items.answerResult) { mutableStateOf(items.answerResult) }
    // A new flag is made on each recomposition; it is read only right after AnswerResultCheck has
    // run with it.
    val resultFlag = Ref.BooleanRef()
    LaunchedEffect(answerState.value) {
        AnswerResultCheck(answerState, resultFlag).invoke(this)
        if (resultFlag.element) {
            Toast.makeText(context, items.message, Toast.LENGTH_LONG).show()
            // popUpTo with inclusive removes trivia from the back stack, so Back from post_trivia
            // does not return to the answered question.
            navController.navigate("post_trivia") { popUpTo("trivia") { inclusive = true } }
        }
    }

    Scaffold(topBar = { ScreenScaffold("Trivia", navController) }) { padding ->
        Column(
            modifier = Modifier.padding(padding).fillMaxSize().padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            // The branches are checked in order and only one runs: loading first, then the
            // done-today notice, then the question, but only if its text is not empty.
            if (items.isLoading) {
                showLoadingIndicator(Modifier.size(120.dp))
            } else if (items.isDoneToday) {
                Text("You have played today's game. Come back tomorrow!")
            } else if (game.trivia_question.question.isNotEmpty()) {
                Text(game.trivia_question.question, style = MaterialTheme.typography.titleLarge)
                game.trivia_question.options.forEach { option ->
                    OutlinedButton(
                        onClick = { triviaViewModel.playTrivia(option, walletAddress) },
                        enabled = !items.isPlaying && walletAddress.isNotEmpty(),
                        modifier = Modifier.fillMaxWidth()
                    ) { Text(option) }
                }
                if (walletAddress.isEmpty()) Text("Add a wallet to play and receive your prize.")
            }
            // A message that comes with an answer result goes to the toast above; only a message
            // without one is shown here, in the error colour.
            if (items.message.isNotEmpty() && items.answerResult.isEmpty()) {
                Text(items.message, color = MaterialTheme.colorScheme.error)
            }
        }
    }
}
