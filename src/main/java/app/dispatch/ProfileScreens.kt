/*
 * Picks one of three profile screens by the kind fixed at construction. Each screen gets the same
 * nav controller and the same ProfileViewModel instance, so they share its state.
 */
package app.dispatch

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import app.profile.ProfileViewModel
import app.screens.EditProfileScreen
import app.screens.FriendRequestsScreen
import app.screens.SearchScreen

/** The profile destinations by kind: 0 friend requests, 1 search, anything else edit profile. */
class ProfileScreens(
    private val navController: NavHostController,
    private val profileViewModel: ProfileViewModel,
    private val kind: Int
) {

    @Composable
    operator fun invoke(entry: NavBackStackEntry) {
        // The entry is not read; the kind alone decides which screen is shown.
        when (kind) {
            0 -> FriendRequestsScreen(navController, profileViewModel)
            1 -> SearchScreen(navController, profileViewModel)
            else -> EditProfileScreen(navController, profileViewModel)
        }
    }
}
