/*
 * Builds the wallet list as a composable lambda: a loading indicator while the wallet state loads,
 * then one row per Account with an icon, its address and its formatted balance. The lambda
 * captures the arguments of the call that made it, so it always shows them as they were then, and
 * new data needs a new call. A tap on a row passes the ViewModel, the wallet and the NavController
 * to onWalletSelected.
 */
package app.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.AccountCircle
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.IconButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import app.components.LoadingIndicator
import app.format.formatAmount
import app.profile.ProfileViewModel
import wallet.domain.Account
import wallet.domain.WalletUiState

/**
 * Nothing is drawn when this is called; the returned lambda draws only when a caller invokes it
 * inside composition.
 */
fun walletListContent(
    walletState: WalletUiState,
    wallets: List<Account>,
    profileViewModel: ProfileViewModel,
    navController: NavController
): @Composable () -> Unit = {
    Column(
        modifier = Modifier.fillMaxWidth().padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The indicator sits above the rows. The wallets are still drawn while loading.
        if (walletState.isLoading) {
            LoadingIndicator(Modifier.size(50.dp), MaterialTheme.colorScheme.primary)
        }
        // Rows follow the list order; an empty list leaves only the indicator, or nothing at all
        // when not loading.
        for (wallet in wallets) {
            // The click sits on the whole row, so tapping the address or the balance selects the
            // wallet.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable { onWalletSelected(profileViewModel, wallet, navController) },
                horizontalArrangement = Arrangement.spacedBy(16.dp)
            ) {
                val colors = IconButtonDefaults.iconButtonColors(containerColor = MaterialTheme.colorScheme.tertiary)
                // This onClick is empty, so taps the button takes do not select the wallet.
                IconButton(
                    onClick = {},
                    modifier = Modifier.size(50.dp),
                    colors = colors
                ) {
                    // A null description marks the icon as decorative; the address text identifies
                    // the row.
                    Icon(Icons.Default.AccountCircle, contentDescription = null)
                }
                Column(verticalArrangement = Arrangement.spacedBy(6.dp)) {
                    Text(wallet.address, style = MaterialTheme.typography.titleSmall)
                    // The balance goes through formatAmount and then gets a fixed " VEC" suffix.
                    Text(formatAmount(wallet.balance) + " VEC", style = MaterialTheme.typography.bodySmall)
                }
            }
        }
    }
}
