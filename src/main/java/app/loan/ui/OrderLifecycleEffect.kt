package app.loan.ui

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.lifecycle.LifecycleOwner
import app.exchangerate.OrderViewModel

class OrderLifecycleEffect(
    private val lifecycleOwner: LifecycleOwner,
    private val viewModel: OrderViewModel,
    private val effectKind: Int,
) : (DisposableEffectScope) -> DisposableEffectResult {
    /**
     * Kinds 0, 1 and 2 map to observer variants 0, 1, 2. Any kind other than 0 or 1 uses the last
     * one. Leaving composition removes the observer and clears the screen's flags.
     */
    override fun invoke(effect: DisposableEffectScope): DisposableEffectResult =
        when (effectKind) {
            0 -> {
                val observer = OrderScreenObserver(viewModel, 0)
                // A fresh observer is added each time the effect enters composition, and it
                // receives catch-up events up to the lifecycle's current state.
                lifecycleOwner.lifecycle.addObserver(observer)
                effect.onDispose { lifecycleOwner.lifecycle.removeObserver(observer); viewModel.onScreenDisposed() }
            }
            1 -> {
                val observer = OrderScreenObserver(viewModel, 1)
                lifecycleOwner.lifecycle.addObserver(observer)
                effect.onDispose { lifecycleOwner.lifecycle.removeObserver(observer); viewModel.onScreenDisposed() }
            }
            else -> {
                val observer = OrderScreenObserver(viewModel, 2)
                lifecycleOwner.lifecycle.addObserver(observer)
                effect.onDispose { lifecycleOwner.lifecycle.removeObserver(observer); viewModel.onScreenDisposed() }
            }
        }
}
