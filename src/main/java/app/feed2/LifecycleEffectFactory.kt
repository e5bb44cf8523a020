/*
 * Builds the body of a DisposableEffect. It attaches a FeedResumeObserver to the owner's lifecycle
 * and returns a disposal that detaches the observer and then disposes a FeedDisposeResult.
 */
package app.feed2

import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.DisposableEffectResult
import androidx.lifecycle.LifecycleOwner
import app.feed.FeedViewModel

// Body of a DisposableEffect that registers a FeedResumeObserver on the lifecycle owner
class LifecycleEffectFactory (
    private val lifecycleOwner: LifecycleOwner,
    private val feedViewModel: FeedViewModel,
    private val id: String,
    private val kind: Int
) {
    operator fun invoke(
        scope: DisposableEffectScope
    ): DisposableEffectResult {
        // Any kind other than 0 is collapsed. The observer gets 1 and the result gets 2, so kind 5
        // yields observer 1 and result 2, while kind 0 yields 0 for both.
        val observerKind = if (kind == 0) 0 else 1
        val resultKind = if (kind == 0) 0 else 2

        val observer = FeedResumeObserver(
            feedViewModel = feedViewModel,
            id = id,
            kind = observerKind
        )

        lifecycleOwner.lifecycle.addObserver(observer)

        val result = FeedDisposeResult(feedViewModel, resultKind)
        // Disposing removes the observer, then disposes the result.
        return scope.onDispose {
            // Removing the observer first stops further resume callbacks before the result is
            // disposed.
            lifecycleOwner.lifecycle.removeObserver(observer)
            result.dispose()
        }
    }
}
