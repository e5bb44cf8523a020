package app.ui.actions

import androidx.navigation.NavController
import androidx.navigation.NavOptionsBuilder
import app.dispatch.LambdaDispatcher

/**
 * Each kind picks one fixed navigation step, and several kinds share a target: 0 and 3 both open
 * signup. Any kind outside 0 to 23, negatives included, opens new_wallet.
 */
class NavigationAction(
    private val navController: NavController,
    private val kind: Int,
) : () -> Any {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any {
        when (kind) {
            0 -> navController.navigate("signup")
            1 -> navController.navigate("send_forgot_password_code")
            2 -> navController.popBackStack()
            3 -> navController.navigate("signup")
            4 -> navController.navigate("login")
            5 -> navController.navigate("login")
            6 -> navController.popBackStack()
            7 -> navController.navigateUp()
            8 -> navController.navigateUp()
            9 -> navController.navigate("create_post")
            10 -> navController.navigateUp()
            11 -> navController.navigate("home")
            12 -> navController.popBackStack()
            13 -> navController.navigate("home")
            14 -> navController.popBackStack()
            15 -> navController.navigate("edit_profile")
            16 -> navController.navigate("my_friends")
            17 -> navController.navigate("search")
            18 -> navController.navigate("friend_request")
            19 -> navController.navigate("create_payment_method")
            20 -> navController.navigate("home", LambdaDispatcher(5) as NavOptionsBuilder.() -> Unit)
            21 -> navController.navigateUp()
            22 -> navController.navigate("home")
            23 -> navController.navigate("add_wallet")
            else -> navController.navigate("new_wallet")
        }
        // Every kind returns Unit, so the result never depends on the navigation call.
        return Unit
    }
}
