/*
 * Shows a seller's buy orders and reports what happens to them. OrderScreen collects the view
 * model's order state and pending-order state, turns each error, success or cancel flag into a
 * toast, and hands both states to OrderScreenContent inside the app scaffold. BuyOrderList draws
 * one clickable card per BuyOrder, and each card opens its order through NavigateToBuyOrder.
 * BuyOrderDetails fills the card with a derived status, the buyer, the amount and its naira value
 * from the view model's toNaira.
 */
package app.ui3

import android.widget.Toast
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.navigation.NavController
import androidx.navigation.NavHostController
import app.components.AppScaffold
import app.exchangerate.OrderViewModel
import app.loan.ui.NavigateToBuyOrder
import app.loan.ui.OrderScreenContent
import app.screens.OrdersTopBar
import app.sellorder.BuyOrder
import app.sellorder.ui.OrdersBottomBar
import app.theme.OrderCardBackground
import app.ui.screens.ScreenEffectFactory

@Composable
fun OrderScreen(
    navController: NavHostController,
    orderViewModel: OrderViewModel,
    sellerId: String
) {
    val lifecycleOwnerHolder = LocalLifecycleOwner.current
    // The constant key true means the effect built by ScreenEffectFactory is set up once, when the
    // screen enters composition, and disposed only when it leaves; recompositions do not rebuild
    // it.
    DisposableEffect(true, ScreenEffectFactory(lifecycleOwnerHolder, orderViewModel, sellerId, 6) as DisposableEffectScope.() -> DisposableEffectResult)
    // clearError runs on every composition of this screen.
    orderViewModel.clearError()
    var isLoading = remember { mutableStateOf(true) }
    var eff = orderViewModel.orderState
    // collectAsState subscribes to the order state flow, so every new value recomposes this screen
    // and runs the toast checks below again.
    val buyOrdersState = eff.collectAsState()
    // Each flag is cleared right after its toast so that a recomposition does not show it again.
    if (buyOrdersState.value.isError) {
        Toast.makeText(
            LocalContext.current, buyOrdersState.value.errorMessage, Toast.LENGTH_SHORT
        ).show()
        orderViewModel.clearError()
    }
    if (buyOrdersState.value.hasSuccess) {
        Toast.makeText(
            LocalContext.current, buyOrdersState.value.successMessage, Toast.LENGTH_SHORT
        ).show()
        orderViewModel.clearStatus()
    }
    if (buyOrdersState.value.isCancelSuccess) {
        Toast.makeText(
            LocalContext.current, "Order Cancelled", Toast.LENGTH_SHORT
        ).show()
        // A cancellation reloads the orders for sellerId before the status is cleared.
        orderViewModel.loadOrders(sellerId)
        orderViewModel.clearStatus()
    }

    // pendingOrder is passed on as the State object, not its value, so OrderScreenContent reads
    // the latest pending order itself.
    val pendingOrder = orderViewModel.pendingOrder.collectAsState()

    // isLoading only moves from true to false here.
    if (pendingOrder.value.isComplete) {
        isLoading.value = false
    }

    // AppScaffold takes the top bar, then the bottom bar, then the body as its trailing lambda.
    AppScaffold(
        { OrdersTopBar(navController) },
        { OrdersBottomBar() }
    ) {
        OrderScreenContent(navController, pendingOrder, orderViewModel, sellerId, buyOrdersState)
    }
}

@Composable
fun BuyOrderList(navController: NavController, buyOrders: List<BuyOrder>, orderViewModel: OrderViewModel) {
    // Cards appear in list order with 10 dp above each one, including the first; an empty list
    // draws nothing.
    buyOrders.forEachIndexed { _, order ->
        val spacing = 10.dp
        val shape = RoundedCornerShape(spacing)
        val colors = CardDefaults.cardColors(containerColor = OrderCardBackground)
        // NavigateToBuyOrder is built fresh for each card with that card's order, so a tap opens
        // the order the card shows.
        Card(
            modifier = Modifier
                .padding(top = spacing)
                .clickable(onClick = NavigateToBuyOrder(navController, order, 1)),
            shape = shape,
            colors = colors
        ) {
            BuyOrderDetails(order, orderViewModel)
        }
    }
}

/**
 * A buy order in the order lists: its status
 * (Cancelled, Reported, Completed when paid and confirmed, else Ongoing), the buyer's name, the
 * amount and its naira value.
 */
@Composable
fun BuyOrderDetails(order: BuyOrder, orderViewModel: OrderViewModel) {
    // The checks run in order, so a cancelled order that is also reported or paid shows Cancelled,
    // and a reported order shows Reported even when paid and confirmed; paid alone or confirmed
    // alone stays Ongoing.
    val status = when {
        order.isCancelled -> "Cancelled"
        order.isReported -> "Reported"
        order.isPaid && order.isConfirmed -> "Completed"
        else -> "Ongoing"
    }
    Text(status, Modifier.padding(start = 10.dp, top = 10.dp, end = 10.dp), color = MaterialTheme.colorScheme.secondary, style = MaterialTheme.typography.bodySmall)
    Text(order.name, Modifier.padding(horizontal = 10.dp), color = MaterialTheme.colorScheme.secondary, style = MaterialTheme.typography.titleLarge)
    // %,.2f groups thousands and keeps two decimals under the default locale, so 1234.5 prints as
    // 1,234.50.
    Text(String.format("%,.2f", order.amount) + " Kc", Modifier.padding(horizontal = 10.dp), style = MaterialTheme.typography.bodyLarge)
    Text("NGN " + String.format("%,.2f", orderViewModel.toNaira(order.amount)), Modifier.padding(start = 10.dp, end = 10.dp, bottom = 10.dp), style = MaterialTheme.typography.bodyLarge)
}
