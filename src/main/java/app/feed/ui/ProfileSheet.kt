/*
 * Draws the signed-in user's profile: a round avatar with a placeholder fallback, a header with
 * the name and @user name, and a sheet below with profile actions and the user's own posts. Each
 * action button navigates to a fixed route on the given NavController. Posts are chosen by
 * matching the author's user name to the profile's.
 */
package app.feed.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.BadgedBox
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import app.feed.FeedViewModel
import app.image.RemoteImage
import app.profile2.ProfileButtons
import app.profile2.TextContentHost
import app.ui.badgeContent
import feed.domain.Post
import profile.domain.ProfileWithFriends

/** A user's image, or the placeholder avatar when there is none, in a circle. */
@Composable
fun ProfileAvatar(url: String, modifier: Modifier) {
    // A blank URL, including one of only whitespace, uses the bundled placeholder instead of
    // starting a network load.
    if (url.isNotBlank()) {
        // The circle clip is added to the caller's modifier, so its size and other modifiers still
        // apply.
        RemoteImage.remoteImage(url, modifier.clip(CircleShape))
    } else {
        Image(painterResource(2131231112), "", modifier.clip(CircleShape), contentScale = ContentScale.Crop)
    }
}

/** The profile header: image, name and user name. */
@Composable
fun ProfileHeader(uiState: ProfileWithFriends) {
    val profile = uiState.profile
    Column(Modifier.fillMaxSize(), Arrangement.Center, Alignment.CenterHorizontally) {
        ProfileAvatar(profile.image, Modifier.size(100.dp))
        Text(profile.name, color = Color.White, style = MaterialTheme.typography.titleLarge)
        Text("@" + profile.userName, color = Color.White)
    }
}

/**
 * Fixed title text for the profile screen's top bar.
 */
@Composable
fun ProfileTopBarTitle() {
    Text("Profile")
}

/**
 * The sheet under the header of the signed-in user's profile: bio, Edit Profile, Add Friends,
 * Requests (badge: the friend request count), friends, and the user's posts.
 */
@Composable
fun ProfileSheetContent(
    uiState: ProfileWithFriends,
    navController: NavController,
    posts: List<Post>,
    userName: String,
    likedIds: State<List<String?>>,
    feedViewModel: FeedViewModel
) {
    Column(Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
        // The trailing call invokes the returned content right away, inside this Column.
        TextContentHost(uiState, 0)()
        Button({ navController.navigate("edit_profile") }, content = ProfileButtons.editProfileButton)
        TextButton({ navController.navigate("search") }, content = ProfileButtons.addFriendButton)
        // The badge is drawn over the Requests button and takes its content from the profile
        // state.
        BadgedBox(badgeContent(uiState)) {
            TextButton({ navController.navigate("friend_request") }, content = ProfileButtons.friendRequestsButton)
        }
        // The count is the size of the loaded friends list, not a separate figure from the server.
        TextButton({ navController.navigate("my_friends") }) { Text("Friends: " + uiState.friends.size) }
        // Only posts whose user_name equals the profile's userName are shown, so a feed with many
        // authors shows just this user's posts.
        ProfilePosts(posts.filter { it.user_name == uiState.profile.userName }, navController)
    }
}

/** A user's posts; a tap opens the post. */
@Composable
fun ProfilePosts(posts: List<Post>, navController: NavController) {
    // Every post is composed at once, in list order, with no lazy loading.
    posts.forEach { post ->
        Card(Modifier.fillMaxWidth().clickable { navController.navigate("single_post/" + post.id) }) {
            Text(post.text, Modifier.padding(16.dp))
        }
    }
}
