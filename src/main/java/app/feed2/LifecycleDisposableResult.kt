package app.feed2

import androidx.compose.runtime.DisposableEffectResult

/** What ScreenCallback kind 3 hands back to its DisposableEffect; the feed observer stays registered. */
class LifecycleDisposableResult : DisposableEffectResult {
    override fun dispose() {}
}
