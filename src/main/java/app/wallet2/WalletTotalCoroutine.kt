/*
 * Adds each account's balance to the shared total and logs each address and balance. It then
 * stores the formatted total and passes the message, balance state, total reference and rate to
 * updateConvertedAmount.
 */
package app.wallet2

import androidx.compose.runtime.MutableState
import app.model.CurrencyRate
import app.format.formatAmount
import app.ui.common.updateConvertedAmount
import android.util.Log
import java.math.BigDecimal
import kotlin.jvm.internal.Ref
import wallet.domain.Account

fun walletTotalCoroutine(
    wallets: List<Account>,
    total: Ref.ObjectRef<MutableState<BigDecimal>>,
    totalRef: Ref.ObjectRef<MutableState<String>>,
    message: String,
    balanceState: MutableState<String>,
    onDone: CurrencyRate
) {
    wallets.forEach { account ->
        Log.d("ALL WALLETS TOTAL CALC", "${account.address}${account.balance}")
        // The sum builds on the holder's existing value and is never reset, so a holder already at
        // 10 with balances 2 and 3 ends at 15. An empty list leaves the value unchanged.
        total.element.value = total.element.value + account.balance
    }
    totalRef.element.value = formatAmount(total.element.value)
    updateConvertedAmount(
        message,
        balanceState,
        total,
        onDone,
    )
}
