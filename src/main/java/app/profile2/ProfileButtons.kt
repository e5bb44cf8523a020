/*
 * Holds five composable content lambdas, each typed as an extension on RowScope, so a caller must
 * invoke them inside a row scope, such as a Material3 Button's content slot. The first three wrap
 * their parts in a nested Row of their own. The last two emit a single element straight into the
 * caller's row. Nothing is shared between them except the MaterialTheme typography read when they
 * compose.
 */
package app.profile2

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowRight
import androidx.compose.material.icons.automirrored.outlined.Message
import androidx.compose.material.icons.filled.ArrowBackIosNew
import androidx.compose.material.icons.outlined.FormatListNumbered
import androidx.compose.material.icons.outlined.PersonAddAlt
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

// Content lambdas for the buttons on the profile screens.
object ProfileButtons {

    /**
     * Shows the label first and a 16dp icon after it, with a 10dp gap between them. The inner Row
     * sets no width, so the pair stays at its natural size inside the caller's row.
     */
    val messageButton: @Composable RowScope.() -> Unit = {
        Row(
            horizontalArrangement = Arrangement.spacedBy(10.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = "Message",
                style = MaterialTheme.typography.titleSmall
            )
            Icon(
                imageVector = Icons.AutoMirrored.Outlined.Message,
                contentDescription = "Message",
                modifier = Modifier.size(16.dp)
            )
        }
    }

    /**
     * Fills the available width, with a 24dp icon at the start. The text is pushed 23dp away by
     * start padding rather than by row spacing, and it alone uses a medium font weight.
     */
    val addFriendButton: @Composable RowScope.() -> Unit = {
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Icon(
                imageVector = Icons.Outlined.PersonAddAlt,
                contentDescription = "Add friend",
                modifier = Modifier.size(24.dp)
            )

            Text(
                text = "Add Friends",
                modifier = Modifier.padding(start = 23.dp),
                fontWeight = FontWeight.Medium,
                style = MaterialTheme.typography.titleSmall
            )
        }
    }

    /**
     * Starts with the same icon and text layout as addFriendButton, then adds a trailing arrow.
     */
    val friendRequestsButton: @Composable RowScope.() -> Unit = {
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Icon(
                imageVector = Icons.Outlined.FormatListNumbered,
                contentDescription = "Friend Requests",
                modifier = Modifier.size(24.dp)
            )

            Text(
                text = "Requests",
                modifier = Modifier.padding(start = 23.dp),
                style = MaterialTheme.typography.titleSmall
            )

            // Weight 1f makes this spacer take all the width the icon and text leave over in the
            // full-width row. That pushes the arrow to the end edge; without it the arrow would
            // sit right after the text.
            Spacer(Modifier.weight(1f))

            // Has no size modifier, so the arrow takes Icon's default size.
            Icon(
                imageVector = Icons.AutoMirrored.Filled.ArrowRight,
                contentDescription = "Requests"
            )
        }
    }

    /**
     * Emits one icon directly into the caller's row with no wrapper Row. The tint is fixed to
     * white and does not follow the theme.
     */
    val backButton: @Composable RowScope.() -> Unit = {
        Icon(
            imageVector = Icons.Filled.ArrowBackIosNew,
            contentDescription = "Back",
            tint = Color.White
        )
    }

    /**
     * Text only, with no icon, emitted directly into the caller's row.
     */
    val editProfileButton: @Composable RowScope.() -> Unit = {
        Text(
            text = "Edit Profile",
            style = MaterialTheme.typography.titleSmall
        )
    }
}
