/*
 * Serializable response pairing a message with a single SellOrder value.
 */
package app.model

import app.sellorder.SellOrder
import kotlinx.serialization.Serializable

@Serializable
data class SingleSellOrderResp (
    val message: String,
    val data: SellOrder
)
