/*
 * Chat screen helpers: the top bar, an empty bottom bar, a toast for chat errors, and a hook that
 * stores the open chat's newest message on its pair through LastMessageSaver.
 */
package app.chat.ui

import android.content.Context
import android.widget.Toast
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.navigation.NavController
import app.chat.ChatViewModel
import app.screens.BackNavigationIcon
import app.ui.screens.LastMessageSaver
import chat.ChatMessage
import chat.ChatUiState

/** The chat's top bar: back, and the title, or the chat's user name while the chat has no pair. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ChatTopBar(navController: NavController, title: String, chatId: String?) {
    // A blank title falls back to chatId, and a null chatId gives an empty title.
    TopAppBar(title = { Text(title.ifBlank { chatId ?: "" }) }, navigationIcon = { BackNavigationIcon(navController) })
}

/** The chat's bottom bar: empty, the message field sits under the messages in ChatContent. */
@Composable
fun ChatBottomBar() {
}

/** A chat error (a failed load or send) as a toast. */
fun showChatError(chatState: ChatUiState, context: Context) {
    // The flag is not cleared here, so calling this again with the same state shows the toast
    // again.
    if (chatState.errorOccurred) Toast.makeText(context, chatState.errorMessage, Toast.LENGTH_SHORT).show()
}

/** The open chat's messages changed: its pair's last message is kept, as the chats list keeps them. */
fun onMessagesChanged(messages: List<ChatMessage>, chatViewModel: ChatViewModel) {
    val pair = chatViewModel.currentChatPair.value
    val last = messages.lastOrNull()
    // Skipped when the pair id is blank or the list is empty. The pair is copied with last_message
    // set; the stored pair is not changed.
    if (pair.id.isNotBlank() && last != null) LastMessageSaver(listOf(pair.copy(last_message = last.message)), chatViewModel).run()
}
