/*
 * Renders one account as a full-width card whose click is forwarded to the caller. The converted
 * amount is recomputed on every recomposition from the prices passed in. Both amounts go through
 * formatAmount before they are shown.
 */
package wallet.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Card
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.format.formatAmount
import java.math.BigDecimal
import wallet.domain.Account

/**
 * One wallet of the list: its address, its balance and that balance in [currency] (NGN = balance ×
 * usdPrice × ngnPrice, USD = balance × usdPrice); "****" while [hidden]. A tap runs [onClick].
 */
@Composable
fun WalletRow(wallet: Account, currency: String, usdPrice: BigDecimal, ngnPrice: BigDecimal, hidden: Boolean, onClick: () -> Any?) {
    // Any currency other than "NGN" takes the USD branch but keeps its own label. For example, a
    // balance of 2 with usdPrice 1.5 and ngnPrice 1000 gives 3000 for NGN and 3 for USD or any
    // other code.
    val converted = if (currency == "NGN") wallet.balance.multiply(usdPrice).multiply(ngnPrice) else wallet.balance.multiply(usdPrice)
    Card(onClick = { onClick() }, modifier = Modifier.fillMaxWidth().padding(top = 8.dp)) {
        Row(Modifier.fillMaxWidth().padding(16.dp), horizontalArrangement = Arrangement.SpaceBetween) {
            Text(wallet.address, style = MaterialTheme.typography.titleSmall)
            Column {
                Text(if (hidden) "****" else formatAmount(wallet.balance) + " VEC", style = MaterialTheme.typography.bodyMedium)
                Text(if (hidden) "****" else formatAmount(converted) + " " + currency, style = MaterialTheme.typography.bodySmall)
            }
        }
    }
}
