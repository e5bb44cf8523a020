/*
 * Draws one friend row with avatar, name and @user name. The whole row is the click target, and a
 * tap opens the chat through NavActions.
 */
package app.friends

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import app.chat.ChatViewModel
import app.feed.ui.ProfileAvatar
import app.ui.actions.NavActions
import profile.domain.ProfileListItem

/** A friend of the friends list: image, name and user name; a tap opens the chat (NavActions 9). */
@Composable
fun ProfileItem(item: ProfileListItem, navController: NavController, chatViewModel: ChatViewModel) {
    Row(
        Modifier.fillMaxWidth().clickable(onClick = NavActions(navController, item, 9)).padding(16.dp, 8.dp),
        Arrangement.spacedBy(16.dp),
        Alignment.CenterVertically
    ) {
        // A blank image shows the placeholder avatar.
        ProfileAvatar(item.image, Modifier.size(40.dp))
        Column {
            // The name and user name stack vertically beside the avatar, centred vertically by the
            // Row.
            Text(item.name, style = MaterialTheme.typography.titleSmall)
            Text("@" + item.userName, style = MaterialTheme.typography.bodySmall)
        }
    }
}
