package app.ui.nav

import R.v0_2
import V.p_2
import actions.ClickAction
import y.Y_2

// Action slots of the top app bars: variant 0 shows a single button, any other variant shows nothing.
class TopBarContent(val variant: Int) : (Y_2, p_2, Int) -> Unit {
    override fun invoke(scope: Y_2, composer: p_2, changed: Int) {
        when (variant) {
            0 -> {
                // Skip when the inputs are unchanged and the composer allows skipping.
                if ((changed and 0x51) == 16 && composer.x()) {
                    composer.K()
                } else {
                    v0_2.h(ClickAction(1), null, false, null, null, TopBarLambdas.buttonContent, composer, 196614, 30)
                }
            }
            else -> {
                // Same skip check as variant 0, but nothing is drawn either way.
                if ((changed and 0x51) == 16 && composer.x()) {
                    composer.K()
                }
            }
        }
    }

    /**
     * Shared instances, one per variant, so call sites reuse them instead of allocating new ones.
     */
    companion object {
        @JvmField
        val topAppBarActions = TopBarContent(0)

        @JvmField
        val centerAlignedTopAppBarActions = TopBarContent(1)
    }
}
