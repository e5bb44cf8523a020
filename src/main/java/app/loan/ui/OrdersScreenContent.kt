@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.loan.ui

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.navigation.NavController
import app.exchangerate.OrderViewModel
import app.ui3.BuyOrderList
import app.util.BuyOrdersList
import app.util.SellOrdersList

// Re-runs the orders screen with the change flags captured at creation.
class OrdersScreenContent(
    private val navController: NavController,
    private val orders: List<Any?>,
    private val viewModel: OrderViewModel,
    private val changedFlags: Int,
    private val screenKind: Int,
) : (Composer, Int) -> Unit {
    /**
     * The incoming changed argument is ignored, so the callee only sees flags captured when this
     * object was built.
     */
    override fun invoke(composer: Composer, changed: Int) {
        // Kind 0 calls BuyOrdersList, 1 calls SellOrdersList, and every other kind calls
        // BuyOrderList.
        when (screenKind) {
            0 -> {
                // Setting bit 0 marks a forced recomposition so the list is not skipped. For
                // example, captured flags 6 become 7 before updateChangedFlags adjusts them.
                BuyOrdersList(
                    navController,
                    orders,
                    viewModel,
                    composer,
                    updateChangedFlags(changedFlags or 1),
                )
            }
            1 -> {
                SellOrdersList(
                    navController,
                    orders,
                    viewModel,
                    composer,
                    updateChangedFlags(changedFlags or 1),
                )
            }
            else -> {
                BuyOrderList(
                    navController,
                    orders,
                    viewModel,
                    composer,
                    updateChangedFlags(changedFlags or 1),
                )
            }
        }
    }
}
