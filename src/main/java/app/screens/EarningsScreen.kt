/*
 * Shows the earnings view model's state: a loading spinner, the formatted amount, the chosen
 * earnings wallet, and a cash-out button that turns into a spinner while a cash out runs. Profile
 * and earnings state come from two view models collected as Compose state, so each emission
 * recomposes the screen. Side effects are keyed on single flags. A profile update reloads the
 * profile, a change of cashoutSuccessful runs StartupEffect with a snackbar reference, and an
 * error shows a snackbar and then clears isError.
 */
package app.screens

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
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.material3.pulltorefresh.PullToRefreshBox
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.navigation.NavHostController
import app.components.AppScaffold
import app.earnings.EarningsViewModel
import app.format.formatAmount
import app.profile.ProfileViewModel
import app.ui.StartupEffect
import app.ui.actions.EventCallback
import app.ui.actions.NavActions
import app.ui.refreshEarnings
import app.ui.screens.ScreenEffectFactory
import app.util2.NavScreen
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.update

/**
 * The signed-in user's unpaid earnings, the wallet they are paid into (chosen on
 * select_earnings_wallet) and the cash out, confirmed by "Cashout Successful"; pull to refresh.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun EarningsScreen(navController: NavHostController, profileViewModel: ProfileViewModel, earningsViewModel: EarningsViewModel) {
    val lifecycleOwner = LocalLifecycleOwner.current
    val state = earningsViewModel.uiState.collectAsState().value
    val myProfile = profileViewModel.profilePairs.collectAsState().value
    val profileUi = profileViewModel.ui.collectAsState().value
    val scope = rememberCoroutineScope()
    val snackbarHostState = remember { SnackbarHostState() }
    // The snackbar host is wrapped in a remembered ObjectRef, so StartupEffect gets a holder whose
    // element is the same host the scaffold shows.
    val snackbarHostStateRef = remember { Ref.ObjectRef<SnackbarHostState>().apply { element = snackbarHostState } }

    // On resume the profile (and with it the earnings wallet) reloads.
    DisposableEffect(lifecycleOwner) { ScreenEffectFactory(lifecycleOwner, profileViewModel, earningsViewModel, 1)(this) as DisposableEffectResult }
    // Keyed on true, this runs once when the screen enters composition, not on each recomposition.
    LaunchedEffect(true) { EventCallback(2, earningsViewModel)(null) }
    // The effect restarts whenever the flag changes, and the check skips the reload when the flag
    // has turned false.
    LaunchedEffect(profileUi.isUpdateProfileSuccess) { if (profileUi.isUpdateProfileSuccess) profileViewModel.loadProfile() }
    LaunchedEffect(state.cashoutSuccessful) { StartupEffect(state, scope, earningsViewModel, snackbarHostStateRef) }
    // isError is set back to false after the snackbar, so the next error flips the key again.
    // showSnackbar suspends until the snackbar is dismissed, so the flag stays true until then.
    LaunchedEffect(state.isError) {
        if (state.isError) {
            snackbarHostState.showSnackbar(state.errorMessage)
            earningsViewModel.uiState.update { it.copy(isError = false) }
        }
    }
    AppScaffold(snackbarHostState, { NavScreen("Earnings", navController) }) { padding ->
        PullToRefreshBox(state.isRefreshing, { refreshEarnings(earningsViewModel) }, Modifier.padding(padding).fillMaxSize()) {
            Column(
                Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(24.dp),
                verticalArrangement = Arrangement.spacedBy(16.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                if (state.isLoading) CircularProgressIndicator(Modifier.size(40.dp))
                Text("Your earnings", style = MaterialTheme.typography.titleMedium)
                // The raw earnings value goes through formatAmount and gets the VEC unit appended.
                Text(formatAmount(state.earnings.earnings) + " VEC", style = MaterialTheme.typography.headlineMedium)
                // An empty earningsWallet shows as "Earnings wallet: none"; any other string is
                // shown as it is.
                Text("Earnings wallet: " + myProfile.profile.earningsWallet.ifEmpty { "none" })
                OutlinedButton(NavActions(navController, myProfile, 4), Modifier.fillMaxWidth()) { Text("Select Wallet") }
                // While isCashingOut is true the button is replaced by a spinner, so another cash
                // out cannot be started from here until the first ends.
                if (state.isCashingOut) {
                    CircularProgressIndicator(Modifier.size(40.dp))
                } else {
                    Button({ earningsViewModel.cashout() }, Modifier.fillMaxWidth()) { Text("Cash Out") }
                }
            }
        }
    }
}
