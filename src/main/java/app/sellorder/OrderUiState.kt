package app.sellorder

/** State of the trade screens: payment methods, orders and the loading flag of each button. */
data class OrderUiState(
    val isLoading: Boolean = false,
    val isError: Boolean = false,
    val errorMessage: String = "",
    val isAddPayMethSuccessful: Boolean = false,
    val isDeletingPaymentMethod: Boolean = false,
    val isDeletePaymentMethodSuccess: Boolean = false,
    val isDeletePaymentMethodError: Boolean = false,
    val deletePaymentMethodMessage: String = "",
    val isGetPaymentMethodsSuccess: Boolean = false,
    val isGetPaymentMethodsError: Boolean = false,
    val getPaymentMethodsMessage: String = "",
    val isLoadingOffers: Boolean = false,
    val isFetchingOrder: Boolean = false,
    val isTradingCompleted: Boolean = false,
    val isAddPaymentLoading: Boolean = false,
    val isCreateOrderLoading: Boolean = false,
    val isCreateOrderSuccess: Boolean = false,
    val isBuyLoading: Boolean = false,
    val isBuySuccess: Boolean = false,
    val isConfirmTransactionLoading: Boolean = false,
    val isCancelTransactionLoading: Boolean = false,
    val isSendLoading: Boolean = false,
    val isCancelOrderLoading: Boolean = false,
    val isCancelSuccess: Boolean = false,
    val isCancelDialog: Boolean = false,
    val hasSuccess: Boolean = false,
    val successMessage: String = ""
)
