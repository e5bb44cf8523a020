/*
 * Dispatches on kind to one of three composable calls, passing each the same navController and
 * profileViewModel. The instance holds no other state, so invoking it only emits the composable
 * that kind selects.
 */
package app.profile2

import androidx.compose.runtime.Composable
import app.persistence.BigDecimalFormatter
import app.pool.ProfileScreenPool
import app.profile.ProfileViewModel
import b2.B_2

// Re-runs one of the profile screens; kind selects which.
class ProfileScreenContent(
    private val navController: B_2,
    private val profileViewModel: ProfileViewModel,
    private val kind: Int
) {

    @Composable
    operator fun invoke() {
        // Kind 0 calls ProfileTopBar and 1 calls ProfileMidSections. Every other value, negative
        // ones included, falls through to the else call.
        when (kind) {
            0 -> ProfileScreenPool.ProfileTopBar(
                navController    = navController,
                profileViewModel = profileViewModel
            )

            1 -> BigDecimalFormatter.ProfileMidSections(
                navController       = navController,
                profileViewModel     = profileViewModel
            )

            else -> android.support.v4.media.session.m_2.i(
                navController       = navController,
                profileViewModel     = profileViewModel
            )
        }
    }
}
