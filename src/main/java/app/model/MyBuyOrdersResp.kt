/*
 * Serializable response pairing a message with a list of BuyOrder values.
 */
package app.model

import app.sellorder.BuyOrder
import kotlinx.serialization.Serializable

@Serializable
data class MyBuyOrdersResp (
    val message: String,
    val data: List<BuyOrder>
)
