/*
 * A serializable chat pair that declares user2 before user1, so positional callers pass the second
 * user first. Every field defaults to empty or false, so JSON with missing keys still decodes.
 */
package chat

import kotlinx.serialization.Serializable

/**
 * A chat between user1 and user2 (user names) with its last message. The parameter order is the
 * one its callers use: EventCallback kind 1 rebuilds a pair as (id, user2, user1, ...).
 */
@Serializable
data class ChatPair(
    val id: String = "",
    val user2: String = "",
    val user1: String = "",
    val created_at: String = "",
    val updated_at: String = "",
    val last_message: String = "",
    val is_read: Boolean = false,
    val user1_image: String = "",
    val user2_image: String = "",
) {
    /**
     * These are computed aliases over stored fields: pairId and chatPairId both return id, and
     * userOneId and userOneName both return user1.
     */
    val pairId: String get() = id
    val chatPairId: String get() = id
    val lastMessage: String get() = last_message
    val userOneId: String get() = user1
    val userOneName: String get() = user1
    val userTwoName: String get() = user2

    /**
     * The default-arguments call `ChatPair(a, 505, b)` (PairIdUpdater): mask 505 leaves
     * only the second and third parameters given, user2 = a and user1 = b.
     */
    constructor(user2: String, mask: Int, user1: String?) : this(user2 = user2, user1 = user1 ?: "")
}

/** The chats list's entry (ScreenCallback kind 0, LastMessageSaver): a chat pair. */
typealias ChatSummary = ChatPair
