/*
 * Removes the lifecycle observer when the feed screen's disposable effect leaves composition, so
 * the observer does not outlive the screen.
 */
package app.feed2

import androidx.compose.runtime.DisposableEffectResult
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner

/** The feed screen's lifecycle effect result (ScreenCallback kind 3): disposing it removes the observer. */
class LifecycleDisposableResult(private val lifecycleOwner: LifecycleOwner, private val observer: LifecycleObserver) : DisposableEffectResult {
    override fun dispose() { lifecycleOwner.lifecycle.removeObserver(observer) }
}
