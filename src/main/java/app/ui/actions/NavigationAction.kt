package app.ui.actions

import app.model2.RouteOptionsLambda
import b2.B_2

/**
 * Each kind picks one fixed navigation step, and several kinds share a target: 0 and 3 both open
 * signup. Any kind outside 0 to 23, negatives included, opens new_wallet.
 */
class NavigationAction(
    private val navController: B_2,
    private val kind: Int,
) : () -> Any {
    override fun invoke(): Any {
        when (kind) {
            0 -> B_2.n(navController, "signup", null, 6)
            1 -> B_2.n(navController, "send_forgot_password_code", null, 6)
            2 -> navController.p()
            3 -> B_2.n(navController, "signup", null, 6)
            4 -> B_2.n(navController, "login", null, 6)
            5 -> B_2.n(navController, "login", null, 6)
            6 -> navController.p()
            7 -> navController.o()
            8 -> navController.o()
            9 -> B_2.n(navController, "create_post", null, 6)
            10 -> navController.o()
            11 -> B_2.n(navController, "home", null, 6)
            12 -> navController.p()
            13 -> B_2.n(navController, "home", null, 6)
            14 -> navController.p()
            15 -> B_2.n(navController, "edit_profile", null, 6)
            16 -> B_2.n(navController, "my_friends", null, 6)
            17 -> B_2.n(navController, "search", null, 6)
            18 -> B_2.n(navController, "friend_request", null, 6)
            19 -> B_2.n(navController, "create_payment_method", null, 6)
            20 -> navController.m("home", RouteOptionsLambda(5))
            21 -> navController.o()
            22 -> B_2.n(navController, "home", null, 6)
            23 -> B_2.n(navController, "add_wallet", null, 6)
            else -> B_2.n(navController, "new_wallet", null, 6)
        }
        // Every kind returns Unit, so the result never depends on the navigation call.
        return Unit
    }
}
