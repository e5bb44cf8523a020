package app.profile2

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.lifecycle.ViewModel
import androidx.navigation.NavController
import app.chat.ChatViewModel
import app.friends.ProfileItem
import app.profile.ProfileViewModel
import app.ui.screens.ProfileResultItem
import profile.domain.ProfileListItem

/**
 * Variant 0 needs argument as a NavController and viewModel as ChatViewModel. Other variants need
 * a ProfileViewModel, and argument is not read. A mismatch throws ClassCastException when the first item is drawn.
 */
class ItemList(
    val items: List<*>,
    val argument: Any?,
    val viewModel: ViewModel,
    val variant: Int
) {

    @Composable
    operator fun invoke(itemScope: LazyItemScope, index: Int) {
        if (variant == 0) {
            val item = items[index] as ProfileListItem
            ProfileItem(item, argument as NavController, viewModel as ChatViewModel)
        } else {
            val item = items[index] as ProfileListItem
            ProfileResultItem(item, null, viewModel as ProfileViewModel)
        }
    }
}
