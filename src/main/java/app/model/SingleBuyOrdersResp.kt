/*
 * Serializable response pairing a message with a single BuyOrder value.
 */
package app.model

import app.sellorder.BuyOrder
import kotlinx.serialization.Serializable

@Serializable
data class SingleBuyOrdersResp (
    val message: String,
    val data: BuyOrder
)
