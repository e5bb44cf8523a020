/*
 * Renders one chat as a reversed lazy list of message rows above a text field and a send button.
 * The caller owns the message list, the input state, the list scroll state and the chat room
 * reference. This composable only reads the list and passes the rest, including the list state, to
 * the send action.
 */
package app.screens

import android.content.Context
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.chat.ChatViewModel
import app.ui.actions.UiActionLambda
import app.ui.screens.ComposeLambda
import app.ui.screens.SelectableRowContent
import chat.ChatMessage
import chat.ChatPair
import chat.ChatUiState
import kotlin.jvm.internal.Ref

/**
 * The open chat: its messages (the newest at the bottom, own ones on the right) and the message
 * field, whose send button sends over the WebSocket to [chatId], the other user (UiActionLambda
 * kind 2).
 */
@Composable
fun ChatContent(
    chatState: ChatUiState,
    listState: LazyListState,
    messages: List<ChatMessage>,
    currentUserId: String?,
    messageInput: MutableState<String>,
    context: Context,
    chatRoom: Ref.ObjectRef<ChatPair>,
    chatId: String?,
    chatViewModel: ChatViewModel
) {
    // A null user id becomes an empty string, so the message rows and the send action always get a
    // non-null name.
    val userName = currentUserId ?: ""
    // Newest first from the bottom up, so item 0 (where a send scrolls to) is the newest message.
    val newestFirst = messages.reversed()
    Column(Modifier.fillMaxSize()) {
        // reverseLayout anchors item 0 at the bottom, and weight(1f) gives the list all the height
        // left after the input row.
        LazyColumn(Modifier.weight(1f).padding(8.dp), listState, reverseLayout = true) {
            items(newestFirst.size) { index -> SelectableRowContent(newestFirst, 0, userName)(null, index) }
        }
        Row(Modifier.padding(8.dp), verticalAlignment = Alignment.CenterVertically) {
            // The field writes each edit straight into messageInput, the same state the send
            // action receives, so that action sees the current text.
            OutlinedTextField(messageInput.value, { messageInput.value = it }, Modifier.weight(1f), placeholder = { Text("Message") })
            IconButton(UiActionLambda(context, messageInput, chatRoom, chatId, chatViewModel, userName, listState)) {
                ComposeLambda(0, chatState)()
            }
        }
    }
}
