package app.wallet2

import androidx.compose.runtime.MutableState as Y_2
import app.model.CurrencyRate
import app.format.formatAmount
import app.ui.common.updateConvertedAmount
import android.util.Log
import java.math.BigDecimal
import kotlin.jvm.internal.Ref
import wallet.domain.Account as Account2

fun walletTotalCoroutine(
    wallets: List<Account2>,
    total: Ref.ObjectRef<Y_2<BigDecimal>>,
    totalRef: Ref.ObjectRef<Y_2<String>>,
    message: String,
    balanceState: Y_2<String>,
    onDone: CurrencyRate
) {
    wallets.forEach { account ->
        Log.d("ALL WALLETS TOTAL CALC", "${account.address}${account.balance}")
        // Adds onto whatever total already holds, so a fresh sum needs it to start at zero; an
        // empty list leaves it unchanged.
        total.element.value = total.element.value + account.balance
    }
    // Formatted only after every balance has been added.
    totalRef.element.value = formatAmount(total.element.value)
    updateConvertedAmount(
        message,
        balanceState,
        total,
        onDone,
    )
}
