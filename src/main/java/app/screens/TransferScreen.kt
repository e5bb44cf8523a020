/*
 * Collects a transfer's receiver, amount and seed phrase in screen-local state. It hands them to
 * SubmitTransactionAction, which builds the Send button's handler with the wallet view model and
 * the snackbar host. The wallet view model's UI state then drives the screen. isSubmitting swaps
 * the button for a spinner, isTransferError hands the state to showTransferErrorCoroutine with the
 * same snackbar host, and isTransferSuccessful pops back. One host serves the scaffold, the error
 * coroutine and the submit action, so all their messages appear in the same place.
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
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import app.components.AppScaffold
import app.general.GeneralViewModel
import app.ui.actions.InputCallback
import app.util2.NavScreen
import app.wallet.WalletViewModel
import app.wallet2.SubmitTransactionAction
import app.wallet2.showTransferErrorCoroutine

/**
 * Sends coins from the wallet at [address]: the receiver, the amount and the wallet's seed phrase,
 * whose key signs the transfer; a transfer the chain service took leads back to the wallet.
 */
@Composable
fun TransferScreen(generalViewModel: GeneralViewModel, navController: NavController, address: String, walletViewModel: WalletViewModel) {
    val hostState = remember { SnackbarHostState() }
    val ui = walletViewModel.uiStateReadOnly.collectAsState().value
    val receiver = remember { mutableStateOf("") }
    val amount = remember { mutableStateOf("") }
    val seedPhrase = remember { mutableStateOf("") }

    // Passes the ui snapshot captured when this effect started, so the coroutine sees the state as
    // it was when the error flag changed.
    LaunchedEffect(ui.isTransferError) { showTransferErrorCoroutine(ui, hostState, walletViewModel) }
    // Keyed on the success flag, so the pop happens once each time the flag turns true.
    LaunchedEffect(ui.isTransferSuccessful) { if (ui.isTransferSuccessful) navController.popBackStack() }
    AppScaffold(hostState, { NavScreen("Transfer", navController) }) { padding ->
        Column(
            Modifier.padding(padding).fillMaxSize().verticalScroll(rememberScrollState()).padding(24.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text("From $address")
            OutlinedTextField(receiver.value, { receiver.value = it }, Modifier.fillMaxWidth(), label = { Text("Receiver address") })
            // Only the amount goes through InputCallback; the receiver and the seed phrase store
            // the text exactly as typed.
            OutlinedTextField(amount.value, InputCallback(23, amount), Modifier.fillMaxWidth(), label = { Text("Amount") })
            OutlinedTextField(seedPhrase.value, { seedPhrase.value = it }, Modifier.fillMaxWidth(), label = { Text("Seed phrase") })
            // The button is removed while a submit runs, so Send cannot be pressed twice for one
            // transfer.
            if (ui.isSubmitting) {
                CircularProgressIndicator(Modifier.size(40.dp))
            } else {
                Button(SubmitTransactionAction(amount, receiver, hostState, seedPhrase, address, walletViewModel), Modifier.fillMaxWidth()) { Text("Send") }
            }
        }
    }
}
