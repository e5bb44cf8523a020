/*
 * Shows ChatTab full screen inside AppScaffold under a "Chats" ChatTopBar, reusing the tab's list
 * and its view models as they are.
 */
package app.screens

import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController
import app.chat.ChatViewModel
import app.chat.ui.ChatTopBar
import app.components.AppScaffold
import app.ui.chat.ChatTab
import auth.login.AuthViewModel

/** The chats list on its own (all_chats): the home pager's chats tab under a "Chats" top bar. */
@Composable
fun AllChatsScreen(navController: NavHostController, chatViewModel: ChatViewModel, authViewModel: AuthViewModel) {
    AppScaffold({ ChatTopBar(navController, "Chats", null) }, {}) {
        ChatTab(navController, chatViewModel, authViewModel)
    }
}
