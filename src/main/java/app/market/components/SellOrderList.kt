/*
 * Draws the order book's sell orders as one SellOrderItem card each, in list order, all sharing
 * one NavController and OrderViewModel.
 */
package app.market.components

import androidx.compose.runtime.Composable
import androidx.navigation.NavController
import app.exchangerate.OrderViewModel
import app.screens.SellOrderItem
import app.sellorder.SellOrder

/** The sell orders of the order book, one card each. */
@Composable
fun SellOrderList(navController: NavController, sellOrders: List<SellOrder>, orderViewModel: OrderViewModel) {
    // An empty list draws nothing; this is a plain loop, not a lazy list, so every card is
    // composed at once.
    sellOrders.forEach { SellOrderItem(navController, it, orderViewModel) }
}
