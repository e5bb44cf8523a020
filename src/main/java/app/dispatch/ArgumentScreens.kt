/*
 * Chooses one order or payment-method screen for each back stack entry from an integer kind fixed
 * at construction, and passes along the shared navigation controller and order view model. The
 * route builder creates one instance per route and calls it from that route's composable lambda,
 * so a kind, once set, selects the same screen on every call. Kinds 0 and 1, and any kind outside
 * 0 to 4, read a string argument from the entry. Kinds 2 to 4 ignore the entry.
 */
package app.dispatch

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import app.exchangerate.OrderViewModel
import app.screens.CreatePaymentMethodScreen
import app.screens.MyOrdersScreen
import app.screens.MyPaymentMethodScreen
import app.screens.ShopCoinsScreen
import app.screens.SingleBuyOrderScreen
import app.screens.SingleSellOrderScreen

class ArgumentScreens {

    private val kind: Int
    private val navController: NavHostController
    private val orderViewModel: OrderViewModel

    constructor(kind: Int, navController: NavHostController, orderViewModel: OrderViewModel) {
        this.kind = kind
        this.navController = navController
        this.orderViewModel = orderViewModel
    }

    /**
     * Fixes the kind at 3, so every instance built this way shows the payment-method list.
     */
    constructor(orderViewModel: OrderViewModel, navController: NavHostController) {
        kind = 3
        this.orderViewModel = orderViewModel
        this.navController = navController
    }

    @Composable
    operator fun invoke(entry: NavBackStackEntry) {
        if (kind == 0) {
            val address = entry.arguments?.getString("address")
            if (address != null) {
                ShopCoinsScreen(navController, orderViewModel, address)
            }
            return
        }
        if (kind == 1) {
            val id = entry.arguments?.getString("id")
            if (id != null) {
                SingleSellOrderScreen(
                    navController,
                    orderViewModel,
                    id
                )
            }
            return
        }
        if (kind == 2) {
            MyOrdersScreen(
                navController,
                orderViewModel
            )
            return
        }
        if (kind == 3) {
            MyPaymentMethodScreen(
                navController,
                orderViewModel
            ); return
        }
        if (kind == 4) {
            CreatePaymentMethodScreen(
                navController, orderViewModel
            ); return
        }

        // Reached for any kind outside 0 to 4, such as kind 5 from the "single_buy_order/{id}"
        // route; if "id" is missing, nothing is rendered.
        val id: String? = entry.arguments?.getString("id")

        if (id != null) {
            SingleBuyOrderScreen(
                this.navController,
                orderViewModel,
                id
            )
        }
        return
    }
}
