/*
 * Shows one sell order with its buy orders and a cancel button. A LaunchedEffect keyed on sellerId
 * starts the load. The order is read from pendingOrder, and a spinner shows until it is non-null.
 * Cancel marks the cancel as loading in the view model and launches CancelSellOrderRunner in the
 * view model's scope.
 */
package app.loan.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavHostController
import app.components.LoadingIndicator
import app.dispatch.ComposeLambdaHost
import app.exchangerate.CancelSellOrderRunner
import app.exchangerate.OrderViewModel
import app.sellorder.OrderUiState
import app.sellorder.PendingOrder
import app.ui.actions.ActionButtonContent
import app.ui3.BuyOrderList
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * The sell order [sellerId] of the sell order screen: its card, the buy orders placed on it (a tap
 * opens one) and, while it is open, Cancel.
 */
@Composable
fun OrderScreenContent(
    navController: NavHostController,
    pendingOrder: State<PendingOrder>,
    orderViewModel: OrderViewModel,
    sellerId: String,
    buyOrdersState: State<OrderUiState>
) {
    // Because it is keyed on sellerId, the load runs on first composition and again only when the
    // id changes.
    LaunchedEffect(sellerId) { orderViewModel.loadOrders(sellerId) }
    val order = pendingOrder.value.order
    Column(
        Modifier.fillMaxSize().padding(16.dp).verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.spacedBy(10.dp)
    ) {
        if (order == null) {
            LoadingIndicator(Modifier.size(50.dp), MaterialTheme.colorScheme.primary)
            // Returning from the Column lambda skips the rest of the layout while the order is
            // null.
            return@Column
        }
        Card { ComposeLambdaHost(order, 6, orderViewModel)() }
        Text("Buy Orders", color = MaterialTheme.colorScheme.secondary, style = MaterialTheme.typography.titleLarge)
        // The list gets the order's own buyOrders, so it updates whenever pendingOrder emits a new
        // order.
        BuyOrderList(navController, order.buyOrders, orderViewModel)
        // A cancelled order shows no Cancel button.
        if (!order.cancelled) {
            Button(onClick = {
                orderViewModel.uiState.update { it.copy(isCancelOrderLoading = true) }
                orderViewModel.viewModelScope.launch { CancelSellOrderRunner(orderViewModel, sellerId).execute() }
            }) { ActionButtonContent(12, buyOrdersState)(this) }
        }
    }
}
