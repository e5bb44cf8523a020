package app.profile2

import V.p_2
import androidx.lifecycle.V_2
import app.chat.ChatViewModel
import app.main.AppHelpers
import app.profile.ProfileViewModel
import profile.domain.ProfileListItem
import profile.domain.ProfileUiState

/**
 * Variant 0 needs argument as b2.B_2 and viewModel as ChatViewModel. Other variants need
 * ProfileUiState and ProfileViewModel. A mismatch throws ClassCastException when the first item is
 * drawn.
 */
class ItemList(
    val items: List<*>,
    val argument: Any?,
    val viewModel: V_2,
    val variant: Int
) : kotlin.jvm.internal.m_2(4), M7.g {

    override fun f(p1: Any?, p2: Any?, p3: Any?, p4: Any?): Any {
        val itemScope = p1 as z.b_2
        val index = (p2 as Number).toInt()
        val composer = p3 as p_2
        val changed = (p4 as Number).toInt()
        var dirty = changed
        if ((changed and 6) == 0) {
            dirty = dirty or if (composer.f(itemScope)) 4 else 2
        }
        if ((changed and 0x30) == 0) {
            dirty = dirty or if (composer.d(index)) 32 else 16
        }

        if ((dirty and 0x93) == 0x92 && composer.x()) {
            composer.K()
        } else {
            if (variant == 0) {
                // Variant 0 also requires items to be an ArrayList, and any other List type throws
                // ClassCastException here.
                val item = (items as ArrayList<*>)[index] as ProfileListItem
                composer.Q(560513569)
                AppHelpers.listItemRow(item, argument as b2.B_2, viewModel as ChatViewModel, composer, 576)
            } else {
                val item = items[index] as ProfileListItem
                composer.Q(-1269396416)
                android.support.v4.media.session.m_2.h(
                    item, argument as ProfileUiState, viewModel as ProfileViewModel, composer, 512
                )
            }
            composer.p(false)
        }
        return z7.A_2.a
    }
}
