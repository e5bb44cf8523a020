/*
 * Writes the first chat's lastMessage under its chatPairId in the private "last_messages"
 * SharedPreferences; an empty list writes nothing.
 */
package app.ui.screens

import android.content.SharedPreferences
import app.chat.ChatViewModel
import chat.ChatSummary

class LastMessageSaver(
    private val chats: List<ChatSummary>,
    private val chatViewModel: ChatViewModel,
) {
    fun run() {
        if (chats.isNotEmpty()) {
            val pair = chats.first()
            val chatPairId = pair.chatPairId
            val lastMessage = pair.lastMessage
            val editor: SharedPreferences.Editor =
                chatViewModel.context.getSharedPreferences("last_messages", 0).edit()
            editor.putString(chatPairId, lastMessage)
            // apply writes in the background, so the value may not be on disk yet when run
            // returns.
            editor.apply()
        }
    }
}
