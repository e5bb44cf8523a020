/*
 * Draws the add-wallet form centred in a padded column, with a progress spinner in place of the
 * button while a wallet is being added.
 */
package app.ui3

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.ui.actions.UiActionHandler
import app.wallet.WalletViewModel
import wallet.domain.WalletUiState

/** The add-wallet form: the wallet's address and its seed phrase, whose key signs the request. */
@Composable
fun WalletBody(
    ui: WalletUiState,
    address: MutableState<String>,
    seedPhrase: MutableState<String>,
    hostState: SnackbarHostState,
    walletViewModel: WalletViewModel
) {
    Column(
        Modifier.fillMaxSize().padding(24.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp, Alignment.CenterVertically),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The fields write straight into the caller's MutableState, so the typed address and seed
        // phrase live in the caller and survive this composable's recomposition.
        OutlinedTextField(address.value, { address.value = it }, Modifier.fillMaxWidth(), label = { Text("Wallet address") })
        OutlinedTextField(seedPhrase.value, { seedPhrase.value = it }, Modifier.fillMaxWidth(), label = { Text("Seed phrase") })
        // While isAddingWallet is true no button is drawn, so the form cannot start a second
        // request.
        if (ui.isAddingWallet) {
            CircularProgressIndicator(Modifier.size(40.dp))
        } else {
            // UiActionHandler is the button's onClick and receives the snackbar host, both field
            // states and the view model.
            Button(UiActionHandler(hostState, address, seedPhrase, walletViewModel), Modifier.fillMaxWidth()) { Text("Add Wallet") }
        }
    }
}
