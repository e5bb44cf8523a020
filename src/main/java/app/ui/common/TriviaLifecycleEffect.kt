/*
 * Adapts a disposable effect to the trivia lifecycle observer. When invoked, it builds a
 * TriviaLifecycleObserver, adds it to the owner's lifecycle and returns a disposal that removes it
 * again. Kind 0 gives an observer of kind 0, and any other value gives kind 1.
 */
package app.ui.common

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.lifecycle.LifecycleOwner
import app.viewmodel.TriviaViewModel

/**
 * Registers the trivia lifecycle observer while the composable is shown.
 */
internal class TriviaLifecycleEffect(private val lifecycleOwner: LifecycleOwner, private val triviaViewModel: TriviaViewModel, private val kind: Int) : (DisposableEffectScope) -> DisposableEffectResult {
  override fun invoke(scope: DisposableEffectScope): DisposableEffectResult {
    when (kind) {
      0 -> {
        val observer = TriviaLifecycleObserver(triviaViewModel, 0)
        lifecycleOwner.lifecycle.addObserver(observer)
        // The disposal captures this exact observer instance, so removal targets what was added
        // and the observer does not outlive the composable.
        return scope.onDispose {
          lifecycleOwner.lifecycle.removeObserver(observer)
        }
      }

      else -> {
        val observer = TriviaLifecycleObserver(triviaViewModel, 1)
        lifecycleOwner.lifecycle.addObserver(observer)
        return scope.onDispose {
          lifecycleOwner.lifecycle.removeObserver(observer)
        }
      }
    }
  }
}
