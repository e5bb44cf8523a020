/*
 * Draws the outlined notifications icon for a box scope, tinted with the theme's primary color and
 * with an empty content description.
 */
package app.ui

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Notifications
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme

object BadgedBoxContent {

    @Composable
    operator fun invoke(scope: BoxScope) {
            Icon(Icons.Outlined.Notifications, "", tint = MaterialTheme.colorScheme.primary)
    }
}
