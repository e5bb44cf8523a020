/*
 * Holds the row and card composables used inside the app's lists: chat summaries, messages, search
 * results, sell orders and grid posts. Each takes its item plus the controllers or view models it
 * needs. Most open, on tap, a route built by appending an id or name to a fixed prefix. The chat
 * summary row reads its navigation controller from a composition local rather than from a
 * parameter.
 */
package app.ui.screens

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import app.chat.ChatViewModel
import app.exchangerate.OpenOrder
import app.exchangerate.OrderViewModel
import app.image.RemoteImage
import app.profile.FriendsViewModel
import app.profile.ProfileResult
import app.profile.ProfileViewModel
import app.profile2.ProfileActionButtons
import app.ui.actions.NavActions
import chat.ChatItem
import chat.ChatSummary
import feed.domain.Post
import kotlin.jvm.internal.Ref

// The list items of the groups in this package (ScreenCallback, ScreenEffectFactory,
// ScreenListBuilder, SelectableRowContent).

/** The navigation controller that the chats list's rows open a chat with (ScreenCallback kind 0 has none). */
val LocalChatsNavController = staticCompositionLocalOf<NavController?> { null }

/** A chat of the chats list: the other user of the pair and its last message; a tap opens the chat. */
@Composable
fun ChatListItem(chat: ChatSummary, userName: String) {
    // The other user is whichever side of the pair is not userName. With user1 "ann", user2 "bob"
    // and userName "ann" it is "bob", and if userName matches neither side, user1 is chosen. It
    // sits in a Ref, so NavActions gets the holder, not the string.
    val other = Ref.ObjectRef<String>().apply { element = if (chat.user1 == userName) chat.user2 else chat.user1 }
    // Null when no provider is above this row, which is the local's default.
    val navController = LocalChatsNavController.current
    // The click is enabled only when a controller exists, so the !! is reached only with a
    // non-null value. clickable comes before padding, so the touch area includes the padding.
    Column(Modifier.fillMaxWidth().clickable(navController != null) { NavActions(navController!!, other, 3)() }.padding(16.dp, 8.dp)) {
        Text(other.element, style = MaterialTheme.typography.titleSmall)
        Text(chat.lastMessage, style = MaterialTheme.typography.bodySmall, maxLines = 1)
    }
}

/** A message in a list of messages: its sender and text; a tap opens the chat with the sender. */
@Composable
fun ChatListItem(chat: ChatItem, navController: NavController, chatViewModel: ChatViewModel) {
    // The route is the prefix plus the message's name, so a name "bob" opens single_chat/bob.
    Card(onClick = { navController.navigate("single_chat/" + chat.name) }, modifier = Modifier.fillMaxWidth().padding(top = 8.dp)) {
        Column(Modifier.padding(16.dp)) {
            Text(chat.name, style = MaterialTheme.typography.titleSmall)
            Text(chat.message, style = MaterialTheme.typography.bodySmall, maxLines = 1)
        }
    }
}

/** A message of the open chat: SelectableRowContent kind 0's row (own messages at the end). */
@Composable
fun ChatMessageItem(item: ChatItem, navController: NavController, userName: String, chatViewModel: ChatViewModel) {
    // Wraps the single item in a one-element list and asks for index 0, so the row shown is always
    // this item.
    SelectableRowContent(listOf(item), 0, userName)(null, 0)
}

/** The inside of a message's card: its image, if it has one, and its text. */
@Composable
fun ChatLambdaContent(item: ChatItem, userName: String) {
    Column(Modifier.padding(10.dp)) {
        // A blank image string skips the image entirely, leaving only the text.
        if (item.image.isNotBlank()) RemoteImage.remoteImage(item.image, Modifier.fillMaxWidth())
        Text(item.message)
    }
}

/** A search result: the user's name and user name, and Add Friend, which sends them a friend request. */
@Composable
fun ProfileResultItem(item: ProfileResult, friendsViewModel: FriendsViewModel?, profileViewModel: ProfileViewModel) {
    // Collected so the button's content recomposes whenever the profile UI state changes.
    val uiState by profileViewModel.ui.collectAsState()
    Row(
        Modifier.fillMaxWidth().padding(16.dp, 8.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Column {
            Text(item.name, style = MaterialTheme.typography.titleSmall)
            Text(item.userName, style = MaterialTheme.typography.bodySmall)
        }
        Button(onClick = NavActions(profileViewModel, 11, item)) {
            ProfileActionButtons(uiState, 3)()
        }
    }
}

/** An open sell order: its seller, amount (and its naira value) and limits; a tap opens it. */
@Composable
fun ProfileOpenOrderCard(order: OpenOrder, navController: NavController, orderViewModel: OrderViewModel, orderId: String?) {
    Card(onClick = { navController.navigate("single_sell_order/" + order.id) }, modifier = Modifier.fillMaxWidth().padding(top = 10.dp)) {
        Column(Modifier.padding(16.dp)) {
            Text(order.name, style = MaterialTheme.typography.titleSmall)
            // toNaira recomputes the naira value from order.amount on every recomposition.
            Text("${order.amount} VEC (${orderViewModel.toNaira(order.amount)} NGN)", style = MaterialTheme.typography.bodyMedium)
            Text("Limits: ${order.minLimit} - ${order.maxLimit}", style = MaterialTheme.typography.bodySmall)
        }
    }
}

/** A post of a posts grid: its image, or its text when it has none; a tap opens the post. A null item draws nothing. */
@Composable
fun GridItemCard(item: Any?, navController: NavController) {
    // A null item returns before anything is drawn, and a non-null item that is not a Post makes
    // the cast throw.
    val post = item as Post? ?: return
    // aspectRatio(1f) after padding keeps each card square within its grid cell.
    Card(onClick = { navController.navigate("single_post/" + post.id) }, modifier = Modifier.padding(2.dp).aspectRatio(1f)) {
        if (post.image.isNotBlank()) RemoteImage.remoteImage(post.image, Modifier.fillMaxSize())
        else Text(post.text, Modifier.padding(8.dp), maxLines = 4, style = MaterialTheme.typography.bodySmall)
    }
}
