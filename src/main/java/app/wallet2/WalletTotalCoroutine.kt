package app.wallet2

import V.Y_2
import app.model.CurrencyRate
import app.persistence.BigDecimalFormatter
import app.ui.common.UiUtils
import android.util.Log
import java.math.BigDecimal
import kotlin.jvm.internal.Ref
import wallet.domain.Account2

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
    totalRef.element.value = BigDecimalFormatter.format(total.element.value)
    UiUtils.updateConvertedAmount(
        context = message,
        amount = balanceState,
        selectedCurrency = total,
        currencyCode = onDone,
    )
}
