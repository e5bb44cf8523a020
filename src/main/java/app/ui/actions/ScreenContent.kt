/*
 * Renders one composable chosen by kind, as a Composer-and-key callback: kind 0 hosts app
 * navigation, 1 and 2 hand the controller to other functions, and any other kind draws a back
 * button.
 */
package app.ui.actions

import androidx.compose.runtime.Composer
import androidx.navigation.NavController
import app.components.BackIconButton
import app.navigation.AppNavHost

class ScreenContent(val changedBits: Int, val kind: Int, val target: Any) : Function2<Composer, Int, Unit> {
    override fun invoke(comp: Composer, rawKey: Int) {
        when (kind) {
            0 -> AppNavHost(target as NavController)
            1 -> com.facebook.imagepipeline.nativecode.b_2.b(target as NavController)
            2 -> android.support.v4.media.session.m_2.f(target as NavController)
            else -> BackIconButton(target as () -> Unit)
        }
    }
}
