/*
 * Turns a navigation back-stack entry into one of two wallet screens. The variant fixed at
 * construction picks the screen. Invoking the object reads the entry's "address" argument and
 * hands it, with the stored controller and view models, to that screen.
 */
package app.dispatch

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import app.general.GeneralViewModel
import app.screens.TransferScreen
import app.util2.WalletScreen
import app.wallet.WalletViewModel

/** Content of the destinations that take an "address" argument, picked by [variant]. */
class AddressDestination(private val navController: NavController, private val viewModel: WalletViewModel, private val generalViewModel: GeneralViewModel, private val variant: Int) {


    @Composable
    operator fun invoke(entry: NavBackStackEntry) {
        // Variant 0 shows the wallet screen; every other value, negative ones included, falls to
        // the transfer screen.
        when (variant) {
            0 -> {
                val arg: String? = entry.arguments?.getString("address");
                // With no arguments bundle or no address, nothing is drawn for this entry.
                if (arg == null) return;
                val address: String = arg;
                WalletScreen(generalViewModel, navController, address, viewModel);
            }
            else -> {
                val arg: String? = entry.arguments?.getString("address");
                if (arg == null) return;
                val address: String = arg;
                TransferScreen(generalViewModel, navController, address, viewModel);
            }
        }
    }
}
