/*
 * Lets the user pick the earnings wallet from their own wallets. The profile view model is
 * refreshed once. Every non-empty iOwnerProfileData value it then emits goes to the wallet view
 * model's loadWallets. The loaded wallets and the wallet UI state go with the profile view model
 * to walletListContent, which draws the rows. This screen only adds the current choice above that
 * list.
 */
package app.screens

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import app.components.AppScaffold
import app.earnings.EarningsViewModel
import app.profile.ProfileViewModel
import app.ui.walletListContent
import app.util2.NavScreen
import app.wallet.WalletViewModel

/**
 * The signed-in user's wallets; a tap saves that wallet to the profile as the earnings wallet and
 * goes back. [walletsString] is the earnings wallet chosen so far.
 */
@Composable
fun SelectEarningsWalletScreen(
    navController: NavController,
    walletViewModel: WalletViewModel,
    walletsString: String,
    profileViewModel: ProfileViewModel,
    earningsViewModel: EarningsViewModel
) {
    // Despite its name, this is the profile's iOwnerProfileData value, which is the input
    // loadWallets takes below.
    val wallets = profileViewModel.iOwnerProfileData.collectAsState().value
    val walletState = walletViewModel.uiStateReadOnly.collectAsState().value
    val walletItems = walletViewModel.wallets.collectAsState().value

    // Keyed on a constant, so the refresh runs once each time the screen enters composition, not
    // on every recomposition.
    LaunchedEffect(true) { profileViewModel.refresh() }
    // Runs again whenever the profile data changes; an empty value is skipped, so loadWallets is
    // never called with nothing to load.
    LaunchedEffect(wallets) { if (wallets.isNotEmpty()) walletViewModel.loadWallets(wallets) }
    AppScaffold(remember { SnackbarHostState() }, { NavScreen("Select Wallet", navController) }) { padding ->
        Column(Modifier.padding(padding).verticalScroll(rememberScrollState())) {
            // An empty walletsString shows as "Current: none".
            Text("Current: " + walletsString.ifEmpty { "none" }, Modifier.padding(16.dp))
            // walletListContent returns a composable lambda, and the trailing () calls it inside
            // this Column.
            walletListContent(walletState, walletItems, profileViewModel, navController)()
        }
    }
}
