/*
 * Builds the one-to-one chat screen from three view models: the messages, chat state and current
 * chat room come from ChatViewModel, and the current user id from AuthViewModel. A disposable
 * effect registers a lifecycle callback for the chat id. Three launched effects react to chat
 * updates, errors and new messages. The current room is copied into a Ref, which both
 * PairIdUpdater and ChatContent receive.
 */
package app.ui3

import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.navigation.NavController
import auth.login.AuthViewModel
import app.chat.ChatViewModel
import app.chat.ui.ChatBottomBar
import app.chat.ui.ChatTopBar
import app.chat.ui.onMessagesChanged
import app.chat.ui.showChatError
import app.components.AppScaffold
import app.profile.ProfileViewModel
import app.screens.ChatContent
import app.ui.screens.PairIdUpdater
import app.ui.screens.ScreenListBuilder
import chat.ChatPair
import kotlin.jvm.internal.Ref

@Composable
fun ChatScreen(
    navController: NavController,
    chatViewModel: ChatViewModel,
    profileViewModel: ProfileViewModel,
    authViewModel: AuthViewModel,
    chatId: String?
) {
    // remember keeps the typed text across recompositions, and the field starts empty.
    val messageInput = remember { mutableStateOf("") }
    val context = LocalContext.current
    val messages = chatViewModel.messages.collectAsState().value
    val chatState = chatViewModel.chatState.collectAsState().value
    val currentUserId = authViewModel.currentUserId.collectAsState().value
    val currentChat = chatViewModel.currentChat
    currentChat.collectAsState().value
    var chatRoom = currentChat.collectAsState().value
    // What the chat-room update hands back, and what a send reads its pair id from.
    val chatRoomRef = Ref.ObjectRef<ChatPair>().apply { element = chatRoom }
    val listState = rememberLazyListState()
    profileViewModel.profile.collectAsState().value
    val latestChatRoom = currentChat.collectAsState().value
    val lifecycleOwner = LocalLifecycleOwner.current
    rememberScrollState()
    // Keyed on the constant true, so the callback is set up once when the screen enters
    // composition and torn down when it leaves. A new chatId does not re-run it.
    DisposableEffect(true, ScreenListBuilder(lifecycleOwner, authViewModel, chatId, chatViewModel, 1) as DisposableEffectScope.() -> DisposableEffectResult)
    chatViewModel.partnerProfile.collectAsState().value
    // Each LaunchedEffect restarts when its key changes: a new chatUpdated or errorOccurred value,
    // or a new messages list.
    LaunchedEffect(chatState.chatUpdated) {
        // latestChatRoom is the room as read in the composition that launched this effect.
        PairIdUpdater(chatState, latestChatRoom, chatViewModel, chatRoomRef, chatId, currentUserId).run()
    }
    LaunchedEffect(chatState.errorOccurred) {
        showChatError(chatState, context)
    }
    LaunchedEffect(messages) {
        onMessagesChanged(messages, chatViewModel)
    }
    // The title shows the other participant's name.
    var chatTitle = ""
    // If currentUserId matches neither user, userOneName is shown.
    if (chatRoom.userOneId == currentUserId) {
        chatTitle = chatRoom.userTwoName.toString()
    } else {
        chatTitle = chatRoom.userOneName.toString()
    }
    AppScaffold(
        { ChatTopBar(navController, chatTitle, chatId) },
        { ChatBottomBar() }
    ) {
        // ChatContent gets the same Ref that PairIdUpdater writes to, so it sees a room that
        // PairIdUpdater has replaced.
        ChatContent(chatState, listState, messages, currentUserId, messageInput, context, chatRoomRef, chatId, chatViewModel)
    }
}
