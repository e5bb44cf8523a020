package app.feed2

import androidx.compose.runtime.DisposableEffectResult

/** The feed screen's lifecycle effect result (ScreenCallback kind 3): disposing it does nothing, the observer stays. */
class LifecycleDisposableResult : DisposableEffectResult {
    override fun dispose() {}
}
