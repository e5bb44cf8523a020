/*
 * Re-runs one of five auth-related screens on a composer, choosing the target by case index and
 * passing the captured view model and navigation controller each time. Indices 0 to 3 select fixed
 * targets and any other value ends in AuthScreen.
 */
package app.ui.actions

import V.d_2
import V.p_2
import app.authui.AuthScreen
import app.password.ChangePasswordScreen
import auth.login.AuthViewModel
import b2.B_2

/** Recomposition callback that re-invokes an auth screen with its view model and navigation controller. */
class NavigationLambda(
    private val authViewModel: AuthViewModel,
    private val navController: B_2,
    private val changedFlags: Int,
    private val caseIndex: Int,
) : Function2<p_2, Int, Unit> {
    override fun invoke(composer: p_2, changed: Int) {
        when (caseIndex) {
            // Every branch sets the lowest bit of the stored flags before handing them to d_2.W,
            // so a captured value of 6 is passed on as 7, and 7 stays 7.
            0 -> android.support.v4.media.session.m_2.b(d_2.W(changedFlags or 1), authViewModel, composer, navController)
            1 -> com.facebook.imagepipeline.nativecode.b_2.Z(d_2.W(changedFlags or 1), authViewModel, composer, navController)
            2 -> io.sentry.config.a_2.b0(d_2.W(changedFlags or 1), authViewModel, composer, navController)
            3 -> ChangePasswordScreen(d_2.W(changedFlags or 1), authViewModel, composer, navController)
            else -> AuthScreen(d_2.W(changedFlags or 1), authViewModel, composer, navController)
        }
    }
}
