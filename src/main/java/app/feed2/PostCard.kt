/*
 * Renders one post as a card. The liked state depends only on whether likedPosts contains the post
 * id. The like button just calls onLike, so the icon changes only when the caller passes an
 * updated list. A tap on the author row goes to that row's own handler; a tap anywhere else calls
 * onOpen, unless isSinglePost is true.
 */
package app.feed2

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Favorite
import androidx.compose.material.icons.filled.FavoriteBorder
import androidx.compose.material3.Card
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import app.feed.ui.ProfileAvatar
import app.image.RemoteImage
import feed.domain.Post

/**
 * A post: its author (a tap opens the author's profile), text, image, and the like button with
 * the server's like count and the comment count. A tap on the card calls onOpen, except on the
 * single post screen itself.
 */
@Composable
fun PostCard(
    post: Post,
    navController: NavController,
    userName: String,
    onLike: () -> Unit,
    onOpen: () -> Unit,
    likedPosts: List<String?>,
    isSinglePost: Boolean
) {
    val liked = likedPosts.contains(post.id)
    // When isSinglePost is true the click is disabled, so the open post cannot reopen itself.
    Card(Modifier.fillMaxWidth().padding(8.dp).clickable(enabled = !isSinglePost, onClick = onOpen)) {
        Column(Modifier.padding(12.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
            // The inner clickable consumes taps on the author row, so they do not also trigger the
            // card's onOpen.
            Row(
                Modifier.clickable(onClick = NavigationAction(navController, post, 0)),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                ProfileAvatar(post.profile_image, Modifier.size(40.dp))
                Column {
                    // A blank display name falls back to the user name, which then appears on both
                    // lines.
                    Text(post.name.ifBlank { post.user_name }, style = MaterialTheme.typography.titleSmall)
                    Text("@" + post.user_name, style = MaterialTheme.typography.bodySmall)
                }
            }
            // Blank text and a blank image URL are skipped entirely rather than drawn as empty
            // space.
            if (post.text.isNotBlank()) Text(post.text)
            // Images are cropped to full width at a fixed height of 220 dp.
            if (post.image.isNotBlank()) RemoteImage.remoteImage(post.image, Modifier.fillMaxWidth().height(220.dp))
            Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                TextButton(onClick = onLike) {
                    Icon(if (liked) Icons.Filled.Favorite else Icons.Filled.FavoriteBorder, contentDescription = null)
                    Text(if (liked) "Liked" else "Like")
                }
                // The counts come straight from the post and are not adjusted for a like made on
                // this card.
                Text("${post.like_count} Likes", style = MaterialTheme.typography.bodySmall)
                Text("${post.comment_count} Comments", style = MaterialTheme.typography.bodySmall)
            }
        }
    }
}
