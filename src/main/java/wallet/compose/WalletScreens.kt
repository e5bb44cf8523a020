/*
 * Two Compose screens driven by WalletViewModel's read-only state: one adds an existing wallet and
 * the other creates one. Text fields live in remembered state. Outcome flags trigger
 * LaunchedEffects that show snackbars through a shared host, and a DisposableEffect with a
 * constant key spans each screen's time in the composition.
 */
package wallet.compose

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import app.components.AppScaffold
import app.ui.actions.UiActionLambda
import app.ui3.WalletBody
import app.util2.NavScreen
import app.wallet.WalletViewModel
import app.wallet2.WalletDisposableEffectFactory
import app.wallet2.errorAlertCoroutine
import app.wallet2.successAlertCoroutine
import app.wallet2.walletCreatedCoroutine
import app.wallet2.walletStateErrorCoroutine

/**
 * The add-wallet screen: two remembered inputs feed WalletBody, and two snackbar effects follow
 * the add outcome flags.
 */
@Composable
fun WalletScreen(
    navController: NavController,
    walletViewModel: WalletViewModel
) {
    // Remembered but never read
    remember { mutableStateOf("") }
    // Remembered so that the effects and AppScaffold share one host across recompositions; a new
    // host each time would drop queued snackbars.
    val hostState = remember { SnackbarHostState() }
    // Reading .value subscribes this composition, so each state change recomposes the screen,
    // while the effects restart only when their key flag changes.
    val ui = walletViewModel.uiStateReadOnly.collectAsState().value
    // Held as MutableState and passed whole, so WalletBody can write them; plain remember loses
    // them when the activity is recreated.
    val firstInput = remember { mutableStateOf("") }
    val secondInput = remember { mutableStateOf("") }

    // The key is the flag itself, so the coroutine restarts every time addWalletError changes.
    LaunchedEffect(ui.addWalletError) { errorAlertCoroutine(ui, hostState, walletViewModel) }
    // The coroutine gets the ui snapshot from the composition in which walletAdded changed,
    // including a change back when the flag is cleared.
    LaunchedEffect(ui.walletAdded) { successAlertCoroutine(ui, hostState, walletViewModel) }

    // The key is constant, so the effect runs once and is disposed only when WalletScreen leaves
    // the composition.
    DisposableEffect(true) { WalletDisposableEffectFactory(walletViewModel, 0)(this) }
    AppScaffold(
        hostState,
        { NavScreen("Add Wallet", navController) },
        { WalletBody(ui, firstInput, secondInput, hostState, walletViewModel) }
    )
}

/**
 * Creates a wallet: its address, a name and a seed phrase typed twice; the chain service registers
 * the seed's public key, then the wallet is added to the account as on the add-wallet screen.
 */
@Composable
fun WalletScreenAlt(
    navController: NavController,
    walletViewModel: WalletViewModel
) {
    val hostState = remember { SnackbarHostState() }
    // Read here in composition, because the click handler runs outside it and cannot read
    // LocalContext itself.
    val context = LocalContext.current
    val ui = walletViewModel.uiStateReadOnly.collectAsState().value
    // The button action receives these MutableState objects, not their values, so it reads what is
    // typed at click time.
    val address = remember { mutableStateOf("") }
    val walletName = remember { mutableStateOf("") }
    val seedPhrase = remember { mutableStateOf("") }
    val confirmSeedPhrase = remember { mutableStateOf("") }

    // Each effect restarts only when its own flag changes; the last two are the same add-wallet
    // effects as on WalletScreen.
    LaunchedEffect(ui.walletCreatedSuccessfully) { walletCreatedCoroutine(ui, hostState, walletViewModel) }
    LaunchedEffect(ui.createWalletError) { walletStateErrorCoroutine(ui, hostState, walletViewModel) }
    LaunchedEffect(ui.walletAdded) { successAlertCoroutine(ui, hostState, walletViewModel) }
    LaunchedEffect(ui.addWalletError) { errorAlertCoroutine(ui, hostState, walletViewModel) }
    // Uses the same factory as WalletScreen, with a different second argument.
    DisposableEffect(true) { WalletDisposableEffectFactory(walletViewModel, 1)(this) }
    // The scaffold padding is applied before the scroll, so the content clears the bars, while the
    // inner 24dp scrolls with the content.
    AppScaffold(hostState, { NavScreen("Create Wallet", navController) }) { padding ->
        Column(
            Modifier.padding(padding).fillMaxSize().verticalScroll(rememberScrollState()).padding(24.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            OutlinedTextField(address.value, { address.value = it }, Modifier.fillMaxWidth(), label = { Text("Wallet address") })
            OutlinedTextField(walletName.value, { walletName.value = it }, Modifier.fillMaxWidth(), label = { Text("Wallet name") })
            OutlinedTextField(seedPhrase.value, { seedPhrase.value = it }, Modifier.fillMaxWidth(), label = { Text("Seed phrase") })
            OutlinedTextField(confirmSeedPhrase.value, { confirmSeedPhrase.value = it }, Modifier.fillMaxWidth(), label = { Text("Confirm seed phrase") })
            // While either request is in flight, the spinner replaces the button, so the form
            // cannot be sent again until both flags clear.
            if (ui.isCreatingWallet || ui.isAddingWallet) {
                CircularProgressIndicator(Modifier.size(40.dp))
            } else {
                // A new UiActionLambda is built on each recomposition with the current states and
                // view model.
                Button(
                    UiActionLambda(address, seedPhrase, confirmSeedPhrase, context, hostState, walletName, walletViewModel),
                    Modifier.fillMaxWidth()
                ) { Text("Create Wallet") }
            }
        }
    }
}
