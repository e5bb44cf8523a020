package app.format

import java.math.BigDecimal
import java.text.DecimalFormat

/** An amount as the app shows it: thousands grouped, two decimals ("1,234.50"). */
fun formatAmount(amount: BigDecimal): String = DecimalFormat("#,##0.00").format(amount)
