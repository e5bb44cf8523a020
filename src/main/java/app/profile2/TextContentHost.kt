package app.profile2

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import profile.domain.ProfileWithFriends

/**
 * Every variant draws the same thing: the profile bio as text, behind the same check. Any
 * variant other than 0 or 1 goes to the default branch, which behaves identically.
 */
class TextContentHost(val profileWithFriends: ProfileWithFriends, val variant: Int) {

    /**
     * Draws the bio of a ProfileWithFriends as full-width text. variant is stored but never
     * changes the output. An empty bio draws nothing, so no empty Text takes up space.
     */
    @Composable
    operator fun invoke() {
        when (variant) {
            0 -> Bio()
            1 -> Bio()
            else -> Bio()
        }
    }

    @Composable
    private fun Bio() {
        val length = profileWithFriends.profile.bio.length
        val profile = profileWithFriends.profile
        // A non-empty bio is always drawn. An empty one is drawn only when it is not blank,
        // that is never.
        if (length > 0 || !profile.bio.isBlank()) {
            Text(profile.bio.toString(), Modifier.fillMaxWidth())
        }
    }
}
