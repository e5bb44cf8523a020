/*
 * Builds the two currency choices of a dropdown as a callable composable object, invoked with the
 * menu's ColumnScope. Two label sets are chosen by kind, while the click behaviour is the same in
 * both branches. Each item first closes the menu through the shared expanded state, then asks
 * WalletViewModel to switch to NGN or USD.
 */
package app.wallet2

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.DropdownMenuItem

class DropdownMenuContent(
    private val expanded: androidx.compose.runtime.MutableState<Boolean>,
    private val walletViewModel: app.wallet.WalletViewModel,
    private val kind: Int
) {
    @androidx.compose.runtime.Composable
    operator fun invoke(scope: ColumnScope) {
        // Only kind 0 uses CurrencyMenuLabels; every other value, negatives included, falls to
        // SecondaryCurrencyMenuLabels.
        when (kind) {
            0 -> {
                DropdownMenuItem(
                    text = CurrencyMenuLabels.ngnLabel,
                    onClick = {
                        expanded.value = false
                        walletViewModel.setCurrency("NGN")
                    }
                )
                DropdownMenuItem(
                    text = CurrencyMenuLabels.usdLabel,
                    onClick = {
                        expanded.value = false
                        walletViewModel.setCurrency("USD")
                    }
                )
            }
            else -> {
                DropdownMenuItem(
                    text = SecondaryCurrencyMenuLabels.ngnLabel,
                    onClick = {
                        expanded.value = false
                        walletViewModel.setCurrency("NGN")
                    }
                )
                DropdownMenuItem(
                    text = SecondaryCurrencyMenuLabels.usdLabel,
                    onClick = {
                        expanded.value = false
                        walletViewModel.setCurrency("USD")
                    }
                )
            }
        }
    }
}
