package app.profile2

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import app.image.RemoteImage
import app.profile.ProfileViewModel
import app.theme.AppColors
import app.ui.actions.NavActions
import profile.domain.FriendItem
import profile.domain.ProfileUiState

/**
 * Card for one incoming friend request: an avatar column, a name and e-mail column, then accept
 * and deny buttons. uiState is fixed when the card is built, so the Accept label reflects that
 * snapshot.
 */
class RequestCard(
    val navController: NavController,
    val request: FriendItem,
    val profileViewModel: ProfileViewModel,
    val uiState: ProfileUiState
) {

    @Composable
    operator fun invoke() {
        val modifier = Modifier
        // The row fills the full width (fraction 1.0), is 92 tall, and has 16 of padding at
        // start and end.
        Row(
            modifier.fillMaxWidth(1.0f).height(92.dp).padding(start = 16.dp, end = 16.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Avatar column, clickable to open the request
            val item = request
            // Tapping anywhere in the avatar column runs NavActions kind 8 for this request with
            // navController.
            Column(
                modifier.fillMaxHeight().clickable(onClick = { NavActions(navController, item, 8)() }),
                verticalArrangement = Arrangement.Center
            ) {
                val avatarUrl = item.photoUrl
                // Only a non-blank photoUrl is loaded remotely. Anything else draws the local
                // drawable resource at the same 40 size and clip.
                if (avatarUrl.isNotEmpty() && !avatarUrl.isBlank()) {
                    RemoteImage.remoteImage(avatarUrl.toString(), modifier.size(40.dp).clip(CircleShape))
                } else {
                    Image(
                        painterResource(2131231112),
                        "",
                        modifier.size(40.dp).clip(CircleShape),
                        contentScale = ContentScale.Crop
                    )
                }
            }

            // Name and e-mail column
            Column(modifier.fillMaxHeight(), verticalArrangement = Arrangement.Center) {
                Text(item.name.toString(), style = MaterialTheme.typography.titleSmall)
                Text(item.email, modifier.alpha(0.6f), style = MaterialTheme.typography.bodySmall)
            }

            // Accept is a fixed 85 by 44 button with corner size 20 and 4 of padding on every
            // side.
            // Accept runs RequestActionCallback variant 0. Its label comes from
            // ProfileActionButtons variant 1, which swaps to an indicator while
            // isSendingFriendRequest is set.
            Button(
                onClick = RequestActionCallback(profileViewModel, item, 0),
                modifier = modifier.size(85.dp, 44.dp).padding(0.dp),
                shape = RoundedCornerShape(20),
                colors = ButtonDefaults.buttonColors(MaterialTheme.colorScheme.primary, AppColors.buttonContent),
                contentPadding = PaddingValues(4.dp)
            ) {
                ProfileActionButtons(uiState, 1)()
            }

            // Deny runs RequestActionCallback variant 1 inside a 24-sized target. uiState is not
            // passed to its content, so its look does not depend on isRejectFriendRequestLoading
            // here.
            IconButton(onClick = RequestActionCallback(profileViewModel, item, 1), modifier = modifier.size(24.dp)) {
                RequestComposables.declineIcon()
            }
        }
    }
}
