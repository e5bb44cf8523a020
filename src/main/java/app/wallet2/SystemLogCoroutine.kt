/*
 * Logs the message under the SYSTEM tag, hands the message, amount state, currency reference and
 * rate to UiUtils.updateConvertedAmount, then logs the state's value.
 */
package app.wallet2

import V.Y_2
import A7.p_2
import app.model.CurrencyRate
import app.ui.common.UiUtils
import android.util.Log
import java.math.BigDecimal
import kotlin.jvm.internal.Ref

fun systemLogCoroutine(
    message: String,
    state: Y_2<String>,
    currencyRef: Ref.ObjectRef<Y_2<BigDecimal>>,
    onDone: CurrencyRate
) {
    Log.d("SYSTEM", message)
    // The result is not used
    p_2.Q(arrayOf("NGN","USD"))
        UiUtils.updateConvertedAmount(
            context = message,
            amount = state,
            selectedCurrency = currencyRef,
            currencyCode = onDone,
        )
    // This is logged after the update call, so it shows whatever value that call left in state.
    Log.d("SYSTEM", state.value)
}
