/*
 * Suspend tasks that the order screens run on an OrderViewModel. Each one sets its loading flag in
 * uiState and makes its calls through the model's request, which records any failure and returns
 * null. It then writes the result into the model's states. A null result leaves the stored order
 * unchanged and sets the matching success flag to false. startPrimaryTask runs primaryTask on the
 * IO dispatcher.
 */
package app.exchangerate

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext
import trade.requests.CreateBuyOrder
import trade.requests.CreateSellOrder

suspend fun startPrimaryTask(viewModel: OrderViewModel) {
    // Moves primaryTask onto the IO pool; the caller suspends until it returns.
    withContext(Dispatchers.IO) {
        primaryTask(viewModel)
    }
}

/** Loads the buy order of the order screen, then the sell order it was placed on. */
suspend fun primaryTask(viewModel: OrderViewModel) {
    // toString() turns the preference into a non-null String.
    viewModel.currentUserName.value = viewModel.context.getSharedPreferences("user_data", 0)
        .getString("user_name", "").toString()
    // The sell order is fetched only when the buy order loaded, using its orderId. isFetchingOrder
    // is cleared in every case.
    viewModel.request { viewModel.apiService.getSingleBuyOrder(viewModel.orderId, it) }?.let { buyOrder ->
        viewModel.singleBuyOrder.value = buyOrder
        viewModel.request { viewModel.apiService.getSingleSellOrder(buyOrder.orderId, it) }
            ?.let { viewModel.singleSellOrder.value = it }
    }
    viewModel.uiState.update { it.copy(isFetchingOrder = false) }
}

/** The shop's rate: the system data. */
suspend fun secondaryTask(viewModel: OrderViewModel) = fetchSystemDataTask(viewModel)

/** The shop's offers: the open sell orders. */
suspend fun tertiaryTask(viewModel: OrderViewModel) {
    // On failure the old offers stay, and only isLoadingOffers is cleared.
    viewModel.request { viewModel.apiService.getSellOrders(it) }?.let { viewModel.offers.value = it }
    viewModel.uiState.update { it.copy(isLoadingOffers = false) }
}

suspend fun createSellOrderTask(viewModel: OrderViewModel, order: CreateSellOrder) {
    // isError is cleared first, so a message from an earlier request is not taken as this one's.
    viewModel.uiState.update { it.copy(isCreateOrderLoading = true, isError = false) }
    val created = viewModel.request { viewModel.apiService.createSellOrder(order, it) }
    viewModel.uiState.update { it.copy(isCreateOrderLoading = false, isCreateOrderSuccess = created != null) }
}

suspend fun createBuyOrderTask(viewModel: OrderViewModel, order: CreateBuyOrder) {
    viewModel.uiState.update { it.copy(isBuyLoading = true, isError = false) }
    val created = viewModel.request { viewModel.apiService.createBuyOrder(order, it) }
    if (created != null) viewModel.singleBuyOrder.value = created
    viewModel.uiState.update { it.copy(isBuyLoading = false, isBuySuccess = created != null) }
}

/** The buyer says the payment was made. */
suspend fun OrderCoroutine(viewModel: OrderViewModel, orderId: String) {
    viewModel.uiState.update { it.copy(isConfirmTransactionLoading = true) }
    val order = viewModel.request { viewModel.apiService.markBuyOrderPaid(orderId, it) }
    if (order != null) viewModel.singleBuyOrder.value = order
    viewModel.uiState.update { it.copy(isConfirmTransactionLoading = false, isTradingCompleted = order != null) }
}

/** The seller confirms the payment; the server then sends the coins to the buyer. */
suspend fun SellOrderCoroutine(viewModel: OrderViewModel, orderId: String) {
    viewModel.uiState.update { it.copy(isConfirmTransactionLoading = true) }
    val order = viewModel.request { viewModel.apiService.confirmBuyOrder(orderId, it) }
    if (order != null) viewModel.singleBuyOrder.value = order
    viewModel.uiState.update { it.copy(isConfirmTransactionLoading = false, isTradingCompleted = order != null) }
}

suspend fun cancelBuyOrderTask(viewModel: OrderViewModel, orderId: String) {
    viewModel.uiState.update { it.copy(isCancelTransactionLoading = true) }
    val order = viewModel.request { viewModel.apiService.cancelBuyOrder(orderId, it) }
    if (order != null) viewModel.singleBuyOrder.value = order
    // Cancelling sets no success flag; the returned order is the only sign of the result.
    viewModel.uiState.update { it.copy(isCancelTransactionLoading = false) }
}
