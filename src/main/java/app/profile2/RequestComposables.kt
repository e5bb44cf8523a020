/*
 * Supplies small fixed pieces of UI as shared objects: placeholder texts for the name, about and
 * search fields, the decline and search icons, and empty content. Each constant holds one
 * instance, and invoking it like a composable draws the piece its variant selects. Branches 0, 6
 * and 7 exist so that a slot can be given content that draws nothing.
 */
package app.profile2

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Cancel
import androidx.compose.material.icons.outlined.Search
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha

/**
 * One composable whose behaviour is chosen by variant, with one shared instance per constant below.
 * Variants 0, 6 and 7 draw nothing. Variant 7 and any value outside 0..6 fall to the default
 * branch.
 */
class RequestComposables(val variant: Int) {

    @Composable
    operator fun invoke() {
        // This is the empty Modifier, so the name and about texts carry only their alpha and no
        // size or padding.
        val modifier = Modifier
        when (variant) {
            0 -> {}
            1 -> {
                // The style is read from the theme on every call and is not kept between calls.
                val style = MaterialTheme.typography.titleSmall
                // Alpha 0.6 draws the text at 60 percent opacity.
                Text("Your Name", modifier.alpha(0.6F), style = style)
            }
            2 -> {
                val style = MaterialTheme.typography.titleSmall
                // Same call shape as the name placeholder; only the text differs.
                Text("About you here ...", modifier.alpha(0.6F), style = style)
            }
            3 -> {
                // "Decline" is the description passed with the icon. It is separate from the
                // icon name "Outlined.Cancel".
                Icon(Icons.Outlined.Cancel, "Decline")
            }
            4 -> {
                // Unlike the name and about placeholders, this passes no modifier and takes
                // the smaller body style.
                Text("Search...", style = MaterialTheme.typography.bodySmall)
            }
            5 -> {
                // "Search" is the description passed with the icon.
                Icon(Icons.Outlined.Search, "Search")
            }
            6 -> {}
            // Reached by variant 7 (emptyPlaceholder) and by any value outside 0..6.
            else -> {}
        }
    }

    companion object {
        /**
         * The number passed here picks the branch, so changing it changes what that constant
         * draws.
         */
        val emptyContent = RequestComposables(0)
        val namePlaceholder = RequestComposables(1)
        val aboutPlaceholder = RequestComposables(2)
        val declineIcon = RequestComposables(3)
        val searchPlaceholder = RequestComposables(4)
        val searchIcon = RequestComposables(5)
        val emptySlot = RequestComposables(6)
        val emptyPlaceholder = RequestComposables(7)
    }
}
