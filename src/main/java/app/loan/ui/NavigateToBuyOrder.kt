/*
 * Calls navController.navigate with "single_buy_order/" followed by buyOrder.id when invoked. Both
 * branches build the same route, so kind does not change the result.
 */
package app.loan.ui

import app.sellorder.BuyOrder
import androidx.navigation.NavController

class NavigateToBuyOrder(
    val navController: NavController,
    val buyOrder: BuyOrder,
    val kind: Int
) : () -> Unit {
    override fun invoke(): Unit = when (kind) {
        0 -> {
            navController.navigate("single_buy_order/${buyOrder.id}")
            Unit
        }

        else -> {
            navController.navigate("single_buy_order/${buyOrder.id}")
            Unit
        }
    }

}
