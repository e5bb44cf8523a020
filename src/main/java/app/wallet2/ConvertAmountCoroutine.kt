/*
 * Sets rate to the account balance times a, formatted by formatAmount; for "NGN" that product is
 * also multiplied by b (balance 2, a 3, b 10 gives 60), and any other currency leaves rate
 * untouched.
 */
package app.wallet2

import java.math.BigDecimal

suspend fun convertAmountCoroutine(
    currency: String,
    rate: androidx.compose.runtime.MutableState<String>,
    it: wallet.domain.Account,
    a: BigDecimal,
    b: BigDecimal
) {
    if (currency == "NGN") {
        val res = it.balance.multiply(a)
        val ngn = res.multiply(b)
        rate.value = app.format.formatAmount(
             ngn
        )
    } else if (currency == "USD") {
        val res = it.balance.multiply(a)
        rate.value =app.format.formatAmount( res)
    }
}
