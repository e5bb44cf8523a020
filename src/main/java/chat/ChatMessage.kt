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
) {
    /** The message rows compare it with the signed-in user's name: the sender. */
    val name: String get() = sender
}

/** A message row's item (ScreenListBuilder kind 0, ScreenEffectFactory kind 3, SelectableRowContent kind 0). */
typealias ChatItem = ChatMessage
