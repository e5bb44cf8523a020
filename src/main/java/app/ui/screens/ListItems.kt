package app.ui.screens

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Card
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import chat.ChatPair
import feed.domain.Post

/** A row of the chats list (ScreenCallback kind 0): the other user of the pair and the last message. */
@Composable
fun ChatListItem(chat: ChatPair, userName: String) {
    Column(Modifier.fillMaxWidth().padding(16.dp)) {
        Text(if (chat.user1 == userName) chat.user2 else chat.user1, style = MaterialTheme.typography.titleMedium)
        Text(chat.last_message, style = MaterialTheme.typography.bodyMedium)
    }
}

/** A cell of a post grid (ScreenCallback kind 4); a tap opens the post. */
@Composable
fun GridItemCard(item: Any?, navController: NavController) {
    val post = item as Post
    Card(Modifier.padding(4.dp).clickable { navController.navigate("single_post/" + post.id) }) {
        Text(post.text, Modifier.padding(8.dp))
    }
}
