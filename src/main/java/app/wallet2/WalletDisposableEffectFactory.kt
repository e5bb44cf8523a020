/*
 * Wraps a wallet view model and an integer selector as a function from DisposableEffectScope to
 * WalletDisposableEffect, so it can be passed where such a lambda is expected. The scope argument
 * itself never reaches the effect.
 */
package app.wallet2

import androidx.compose.runtime.DisposableEffectScope
import app.wallet.WalletViewModel

class WalletDisposableEffectFactory(
    private val walletViewModel: WalletViewModel,
    private val kind: Int,
) : Function1<DisposableEffectScope, WalletDisposableEffect> {
    /**
     * Each call builds a new effect from only the view model and a code of 0 or 1.
     */
    override operator fun invoke(disposableEffectScope: DisposableEffectScope): WalletDisposableEffect {
        // kind 0 builds the first effect variant, any other value the second
        return when (kind) {
            0 -> WalletDisposableEffect(
                walletViewModel = walletViewModel,
                0,
            )
            else -> WalletDisposableEffect(
                walletViewModel = walletViewModel,
                1,
            )
        }
    }
}
