/*
 * Chooses a button label from variant and, while the matching loading flag in uiState is set,
 * shows a LoadingIndicator in the surface color in its place.
 */
package app.profile2

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.components.LoadingIndicator
import profile.domain.ProfileUiState

class ProfileActionButtons(val uiState: ProfileUiState, val variant: Int) {

    @Composable
    operator fun invoke() {
        // Variant 0 follows isUpdateProfileLoading and 1 follows isSendingFriendRequest. Variant 2
        // and every other value both follow isFriendRequestLoading, so they switch to the
        // indicator together.
        when (variant) {
            0 -> {
                if (uiState.isUpdateProfileLoading) {
                    LoadingIndicator(Modifier.size(50.dp), MaterialTheme.colorScheme.surface)
                } else {
                    Text("Edit")
                }
            }

            1 -> {
                val state = uiState
                val modifier = Modifier
                // Only this variant also takes a text style from the typography and pads the label.
                // Its indicator is 50, like Edit's.
                if (state.isSendingFriendRequest) {
                    LoadingIndicator(modifier.size(50.dp), MaterialTheme.colorScheme.surface)
                } else {
                    Text("Accept", modifier.padding(0.dp), style = MaterialTheme.typography.bodyLarge)
                }
            }

            // Variant 2 and the fallback differ only in the label and in 2 applying titleSmall.
            // Both use a 30 indicator, smaller than the 50 of variants 0 and 1.
            2 -> {
                if (uiState.isFriendRequestLoading) {
                    LoadingIndicator(Modifier.size(30.dp), MaterialTheme.colorScheme.surface)
                } else {
                    Text("Send Request", style = MaterialTheme.typography.titleSmall)
                }
            }

            else -> {
                if (uiState.isFriendRequestLoading) {
                    LoadingIndicator(Modifier.size(30.dp), MaterialTheme.colorScheme.surface)
                } else {
                    Text("Add Friend")
                }
            }
        }
    }
}
