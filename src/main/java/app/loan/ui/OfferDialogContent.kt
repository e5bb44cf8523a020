/*
 * Shows the buy sheet for a sell offer. The caller holds the amount as text, and the naira value
 * is recomputed on every recomposition. Buy launches createBuyOrderTask in the view model's scope.
 * The sheet closes itself by setting open to false once the view model reports a successful buy.
 */
package app.loan.ui

import android.content.Context
import android.widget.Toast
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewModelScope
import app.exchangerate.OrderViewModel
import app.exchangerate.createBuyOrderTask
import app.sellorder.SellOrder
import app.ui.actions.ActionButtonContent
import app.ui.actions.InputCallback
import kotlinx.coroutines.launch
import trade.requests.CreateBuyOrder

/**
 * The bottom sheet of an offer: the amount to buy, its naira value and Buy, which places a buy
 * order whose coins go to the wallet [address].
 */
@Composable
fun OfferDialogContent(
    offer: SellOrder,
    orderViewModel: OrderViewModel,
    amount: MutableState<String>,
    context: Context,
    address: String,
    open: MutableState<Boolean>
) {
    // Collecting uiState recomposes the sheet on every state change, which drives both the close
    // effect and the button content.
    val uiState = orderViewModel.uiState.collectAsState()
    // A placed order closes the sheet.
    LaunchedEffect(uiState.value.isBuySuccess) { if (uiState.value.isBuySuccess) open.value = false }
    Column(Modifier.fillMaxWidth().padding(16.dp), verticalArrangement = Arrangement.spacedBy(20.dp)) {
        Text("Buy from " + offer.name, style = MaterialTheme.typography.titleLarge)
        OutlinedTextField(
            value = amount.value,
            onValueChange = InputCallback(23, amount),
            modifier = Modifier.fillMaxWidth(),
            placeholder = { Text("Amount") },
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Decimal),
            shape = RoundedCornerShape(20.dp),
        )
        // Text that cannot be parsed counts as 0.0. The result is grouped with two decimals, so
        // 1234.5 shows as NGN 1,234.50.
        Text("NGN " + String.format("%,.2f", orderViewModel.toNaira(amount.value.toDoubleOrNull() ?: 0.0)))
        Button(onClick = {
            val value = amount.value.toDoubleOrNull()
            if (value == null) {
                Toast.makeText(context, "invalid amount", Toast.LENGTH_SHORT).show()
            } else {
                // The order runs in viewModelScope, so it continues even if the sheet closes
                // first. The coins go to the buyer's address.
                orderViewModel.viewModelScope.launch { createBuyOrderTask(orderViewModel, CreateBuyOrder(offer.id, value, address)) }
            }
        }, modifier = Modifier.size(200.dp, 50.dp)) { ActionButtonContent(7, uiState)(this) }
    }
}
