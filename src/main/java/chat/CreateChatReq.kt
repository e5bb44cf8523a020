/*
 * Holds a chat creation request's four string fields, each defaulting to empty and converted by
 * CreateChatReqSerializer.
 */
package chat

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable(with = CreateChatReqSerializer::class)
data class CreateChatReq(
    @SerialName("pair_id")
    val pair_id: String = "",
    @SerialName("receiver")
    val receiver: String = "",
    @SerialName("message")
    val message: String = "",
    @SerialName("image")
    val image: String = "",
) {
    /**
     * Camel-case read-only view that returns pair_id unchanged.
     */
    val pairId: String get() = pair_id
}
