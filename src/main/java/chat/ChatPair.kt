package chat

import kotlinx.serialization.Serializable

/** A chat between user1 and user2 (user names) with its last message. */
@Serializable
data class ChatPair(
    val id: String = "",
    val user1: String = "",
    val user2: String = "",
    val created_at: String = "",
    val updated_at: String = "",
    val last_message: String = "",
    val is_read: Boolean = false,
    val user1_image: String = "",
    val user2_image: String = "",
) {
    val pairId: String get() = id
    val chatPairId: String get() = id
    val lastMessage: String get() = last_message
}

/** The chats list's entry (ScreenCallback kind 0, LastMessageSaver): a chat pair. */
typealias ChatSummary = ChatPair
