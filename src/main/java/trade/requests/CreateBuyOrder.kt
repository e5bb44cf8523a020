package trade.requests

import kotlinx.serialization.Serializable

/** Buys [amount] coins of sell order [orderId]; they go to [walletAddress]. */
@Serializable
data class CreateBuyOrder(
    val orderId: String,
    val amount: Double,
    val walletAddress: String
)
