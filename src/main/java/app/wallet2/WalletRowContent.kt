/*
 * Holds a wallet row's arguments as an object and, when invoked inside composition, passes the
 * account, currency, both prices, compact and callbacks unchanged to WalletRow.
 */
package app.wallet2

import androidx.compose.runtime.Composable
import wallet.ui.WalletRow
import java.math.BigDecimal

class WalletRowContent(
    private val wallet: wallet.domain.Account,
    private val currency: String,
    private val usdPrice: BigDecimal,
    private val ngnPrice: BigDecimal,
    private val compact: Boolean,
    private val callbacks: app.ui.actions.NavActions,
    private val changedFlags: Int
) {
    @Composable
    operator fun invoke() {
                WalletRow(
                    wallet,
                    currency,
                    usdPrice,
                    ngnPrice,
                    compact,
                    callbacks
                )
    }
}
