package app.sellorder

import kotlinx.serialization.Serializable

/**
 * A buy order placed on a sell order ([orderId]). It is completed when the buyer has paid and the
 * seller has confirmed the payment.
 */
@Serializable
data class BuyOrder(
    val id: String = "",
    val orderId: String = "",
    val name: String = "",
    val userName: String = "",
    val amount: Double = 0.0,
    val isCancelled: Boolean = false,
    val isReported: Boolean = false,
    val isPaid: Boolean = false,
    val isConfirmed: Boolean = false
)
