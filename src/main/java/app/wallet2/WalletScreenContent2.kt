/*
 * Acts as a composable function object that draws one of two wallet screens with the same
 * navigation controller and view model. The kind set at construction picks the screen.
 */
package app.wallet2

import androidx.compose.runtime.Composable
import app.wallet.WalletViewModel
import androidx.navigation.NavController
import wallet.compose.WalletScreenAlt
import wallet.compose.WalletScreen

class WalletScreenContent2(
    private val navController: NavController,
    private val walletViewModel: WalletViewModel,
    private val kind: Int,
) : @Composable (() -> Unit) {
    @Composable
    override operator fun invoke() {
        // kind 0 draws WalletScreen, and every other value, such as 2 or -1, draws
        // WalletScreenAlt.
        when (kind) {
            0 -> WalletScreen(
                navController = navController,
                walletViewModel = walletViewModel,
            )
            else -> WalletScreenAlt(
                navController = navController,
                walletViewModel = walletViewModel,
            )
        }
    }
}
