/*
 * Draws the chat list tab: chat pairs collected from ChatViewModel become LazyColumn items built
 * by ScreenCallback, while lifecycle and last-message effects run beside the list.
 */
package app.ui.chat

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.navigation.NavHostController
import app.chat.ChatViewModel
import app.ui.screens.LastMessageSaver
import app.ui.screens.LocalChatsNavController
import app.ui.screens.ScreenCallback
import app.ui.screens.ScreenEffectFactory
import auth.login.AuthViewModel

/**
 * The chats: the signed-in user's chat pairs, each with the other user and the last message; a
 * tap opens that chat. On resume the session is read and the pairs are loaded again.
 */
@Composable
fun ChatTab(navController: NavHostController, chatViewModel: ChatViewModel, authViewModel: AuthViewModel) {
    val lifecycleOwner = LocalLifecycleOwner.current
    val chats = chatViewModel.chatPairs.collectAsState().value
    val userName = authViewModel.state.collectAsState().value ?: ""
    // Keyed on the lifecycle owner, so a new owner disposes the old effect and sets it up again;
    // the factory's result is cast and must be a DisposableEffectResult.
    DisposableEffect(lifecycleOwner) { ScreenEffectFactory(lifecycleOwner, authViewModel, chatViewModel, 0)(this) as DisposableEffectResult }
    // Restarts with every new chats list, cancelling a saver still running for the previous list.
    LaunchedEffect(chats) { LastMessageSaver(chats, chatViewModel).run() }
    // List items read the NavController from this composition local rather than receiving it as a
    // parameter.
    CompositionLocalProvider(LocalChatsNavController provides navController) {
        LazyColumn(Modifier.fillMaxSize(), content = ScreenCallback(chats, 0, userName) as LazyListScope.() -> Unit)
    }
}
