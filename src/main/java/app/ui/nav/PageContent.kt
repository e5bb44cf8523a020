package app.ui.nav

import V.d_2
import V.p_2
import app.ui.common.TriviaUiHelpers
import app.util2.AppUtils
import b2.B_2

// Runs one of two page composables again with the captured arguments; [variant] picks which.
class PageContent(
    val pageName: String,
    val navController: B_2,
    val changed: Int,
    val variant: Int
) : (p_2, Int) -> Unit {
    override fun invoke(composer: p_2, changedFlags: Int) {
        when (variant) {
            // Bit 0 is always set on the captured flags; changedFlags from the caller is never
            // used.
            0 -> TriviaUiHelpers.PageScreen(pageName, navController, composer, d_2.W(changed or 1))
            else -> AppUtils.PageScreen(pageName, navController, composer, d_2.W(changed or 1))
        }
    }
}
