package chat

import kotlinx.serialization.Serializable

/** One chat message, as the WebSocket and the message history carry it. */
@Serializable
data class ChatMessage(
    val pair_id: String = "",
    val sender: String = "",
    val receiver: String = "",
    val message: String = "",
    val image: String = "",
)
