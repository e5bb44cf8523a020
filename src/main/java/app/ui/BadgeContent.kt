/*
 * Returns the content lambda for a badge slot: a Badge in the theme's secondary color whose text
 * is the size of the profile's friendRequests list, such as "3".
 */
package app.ui

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.material3.Badge
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import profile.domain.ProfileWithFriends

fun badgeContent(state: ProfileWithFriends): @Composable BoxScope.() -> Unit = {
    Badge(containerColor = MaterialTheme.colorScheme.secondary) {
        Text(state.profile.friendRequests.size.toString(), style = MaterialTheme.typography.bodySmall)
    }
}
