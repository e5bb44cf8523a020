package app.profile2

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.lifecycle.LifecycleOwner
import app.profile.ProfileViewModel
import app.ui.ProfileResumeObserver

// Registers a profile observer on the lifecycle; kind selects the observer variant and the dispose result.
class ProfileLifecycleEffect(
    private val lifecycleOwner: LifecycleOwner,
    private val profileViewModel: ProfileViewModel,
    private val kind: Int
) : (DisposableEffectScope) -> DisposableEffectResult {

    /**
     * Each call registers a new observer. Kind 0 uses observer variant 1, kind 1 uses variant 2,
     * and any other kind uses variant 3 with a NoOpCallback result.
     * Disposing removes the observer, then disposes that result.
     */
    override fun invoke(scope: DisposableEffectScope): DisposableEffectResult {
        return when (kind) {
            0 -> {
                val observer = ProfileResumeObserver(profileViewModel, 1)
                lifecycleOwner.lifecycle.addObserver(observer)
                val result = ResetCallback(profileViewModel, 0)
                scope.onDispose { lifecycleOwner.lifecycle.removeObserver(observer); result.dispose() }
            }

            1 -> {
                val observer = ProfileResumeObserver(profileViewModel, 2)
                lifecycleOwner.lifecycle.addObserver(observer)
                val result = ResetCallback(profileViewModel, 1)
                scope.onDispose { lifecycleOwner.lifecycle.removeObserver(observer); result.dispose() }
            }

            else -> {
                val observer = ProfileResumeObserver(profileViewModel, 3)
                lifecycleOwner.lifecycle.addObserver(observer)
                val result = NoOpCallback(0)
                scope.onDispose { lifecycleOwner.lifecycle.removeObserver(observer); result.dispose() }
            }
        }
    }
}
