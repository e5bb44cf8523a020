package app.dispatch

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composer
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import app.general.GeneralViewModel
import app.list.addressList
import app.util2.WalletScreen
import app.wallet.WalletViewModel
import kotlin.jvm.functions.Function4

/** Content of the destinations that take an "address" argument, picked by [variant]. */
class AddressDestination(private val navController: NavController, private val viewModel: WalletViewModel, private val onAction: GeneralViewModel, private val variant: Int) : Function4<AnimatedContentScope, NavBackStackEntry, Composer, Int, Unit> {


    /**
     * Both branches need an "address" argument and draw nothing when it is absent. Variant 0 shows
     * WalletScreen; every other value shows the address list.
     */
    override fun invoke(p1: AnimatedContentScope, p2: NavBackStackEntry, p3: Composer, p4: Int) {
        when (variant) {
            0 -> {
                val arg: String? = p2.arguments?.getString("address");
                if (arg == null) return;
                val address: String = arg;
                WalletScreen(onAction, navController, address, viewModel);
            }
            else -> {
                val arg: String? = p2.arguments?.getString("address");
                if (arg == null) return;
                val address: String = arg;
                addressList(onAction, navController, address, viewModel);
            }
        }
    }
}
