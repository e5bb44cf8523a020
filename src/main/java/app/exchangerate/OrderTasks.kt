package app.exchangerate

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext
import trade.requests.CreateBuyOrder
import trade.requests.CreateSellOrder

suspend fun startPrimaryTask(repository: OrderViewModel) {
    // Moves primaryTask onto the IO pool; the caller suspends until it returns.
    withContext(Dispatchers.IO) {
        primaryTask(repository)
    }
}

/** Loads the buy order of the order screen, then the sell order it was placed on. */
suspend fun primaryTask(repository: OrderViewModel) {
    repository.currentUserName.value = repository.context.getSharedPreferences("user_data", 0)
        .getString("user_name", "").toString()
    repository.request { repository.apiService.getSingleBuyOrder(repository.orderId, it) }?.let { buyOrder ->
        repository.singleBuyOrder.value = buyOrder
        repository.request { repository.apiService.getSingleSellOrder(buyOrder.orderId, it) }
            ?.let { repository.singleSellOrder.value = it }
    }
    repository.uiState.update { it.copy(isFetchingOrder = false) }
}

/** The shop's rate: the system data. */
suspend fun secondaryTask(repository: OrderViewModel) = fetchSystemDataTask(repository)

/** The shop's offers: the open sell orders. */
suspend fun tertiaryTask(repository: OrderViewModel) {
    repository.request { repository.apiService.getSellOrders(it) }?.let { repository.offers.value = it }
    repository.uiState.update { it.copy(privateNgnWallet = false) }
}

suspend fun createSellOrderTask(viewModel: OrderViewModel, order: CreateSellOrder) {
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
    viewModel.uiState.update { it.copy(isCancelTransactionLoading = false) }
}
