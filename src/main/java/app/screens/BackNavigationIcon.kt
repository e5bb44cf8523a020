/*
 * Pops one entry off the navigation back stack when its arrow is tapped; screens put it in their
 * top bar's navigation icon slot.
 */
package app.screens

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBackIosNew
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.navigation.NavController

/** Back arrow of a top app bar. */
@Composable
fun BackNavigationIcon(navController: NavController) {
    IconButton({ navController.popBackStack() }) { Icon(Icons.Filled.ArrowBackIosNew, "Back") }
}
