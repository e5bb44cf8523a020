/*
 * A single composable helper that draws a full-width menu row and navigates on tap.
 */
package menuview

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController

object MenuRows {
    /** A menu row: icon and label; a tap opens [route]. */
    @Composable
    fun menuRow(label: String, icon: ImageVector, route: String, navController: NavHostController) {
        // clickable comes before padding, so the whole row, its 16dp padding included, is the tap
        // target. The tap calls navigate with the route as given.
        Row(
            Modifier.fillMaxWidth().clickable { navController.navigate(route) }.padding(16.dp),
            horizontalArrangement = Arrangement.spacedBy(16.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // With a null contentDescription, accessibility services skip the icon and read the
            // label instead.
            Icon(icon, contentDescription = null)
            Text(label)
        }
    }
}
