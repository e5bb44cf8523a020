package app.sellorder

import kotlinx.serialization.Serializable

/**
 * A sell order (an offer in the shop): [amount] coins, bought in parts between [minLimit] and
 * [maxLimit] (what is left), paid into [paymentMethodData].
 */
@Serializable
data class SellOrder(
    val id: String = "",
    val userName: String = "",
    val name: String = "",
    val phoneNumber: String = "",
    val paymentMethodData: PaymentMethodData? = null,
    val amount: Double = 0.0,
    val minLimit: Double = 0.0,
    val maxLimit: Double = 0.0,
    val cancelled: Boolean = false,
    val buyOrders: List<BuyOrder> = emptyList()
)
