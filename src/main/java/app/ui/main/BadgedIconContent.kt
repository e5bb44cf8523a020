package app.ui.main

import R.q_2
import V.Y_2
import V.p_2
import androidx.compose.foundation.layout.BoxScope

class BadgedIconContent(
    val tabIndex: Int,
    val hasBadgeState: Y_2<Boolean>,
) : (BoxScope, p_2, Int) -> Unit {

    override fun invoke(boxScope: BoxScope, composer: p_2, changed: Int) {
        if ((changed and 0x51) == 16 && composer.x()) {
            composer.K()
        } else if (this.tabIndex == 1 && this.hasBadgeState.value) {
            q_2.a(null, 0L, 0L, null, composer, 0, 15)
        }
    }
}
