/*
 * Acts as a composable function object that draws one of two address screens for a fixed address.
 * It passes the same navigation controller, address and both view models to whichever screen it
 * draws. The choice is fixed when the object is built, so each recomposition of one instance draws
 * the same screen.
 */
package app.wallet2

import androidx.compose.runtime.Composable
import app.list.ByteArrays
import app.util2.AppUtils
import app.wallet.WalletViewModel
import b2.B_2
import viewmodel.GeneralViewModel

class WalletNavigationLambda(
    private val navController: B_2,
    private val address: String,
    private val walletViewModel: WalletViewModel,
    private val generalViewModel: GeneralViewModel,
    private val kind: Int,
) : @Composable (() -> Unit) {
    @Composable
    override operator fun invoke() {
        // kind 0 selects AppUtils.AddressScreen, and every other value, such as 1 or -1, selects
        // ByteArrays.WalletAddressScreen.
        when (kind) {
            0 -> AppUtils.AddressScreen(
                navController = navController,
                address = address,
                walletViewModel = walletViewModel,
                generalViewModel = generalViewModel,
            )
            else -> ByteArrays.WalletAddressScreen(
                navController = navController,
                address = address,
                walletViewModel = walletViewModel,
                generalViewModel = generalViewModel,
            )
        }
    }
}
