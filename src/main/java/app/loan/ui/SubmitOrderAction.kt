/*
 * Validates the create-sell-order form. When every field passes, it launches createSellOrderTask
 * with a CreateSellOrder in the view model's scope.
 */
package app.loan.ui

import android.content.Context
import android.widget.Toast
import androidx.compose.runtime.MutableState
import androidx.lifecycle.viewModelScope
import app.exchangerate.OrderViewModel
import app.exchangerate.createSellOrderTask
import app.sellorder.PaymentMethodData
import kotlinx.coroutines.launch
import trade.requests.CreateSellOrder

/** The create-sell-order button: checks the form, then creates the order for [address]. */
class SubmitOrderAction(
    private val context: Context,
    private val minAmount: MutableState<String>,
    private val contactPhone: MutableState<String>,
    private val amount: MutableState<String>,
    private val viewModel: OrderViewModel,
    private val address: String,
    private val walletPassword: MutableState<String>,
    private val paymentMethod: MutableState<PaymentMethodData>,
) : () -> Unit {
    override fun invoke() {
        val amountValue = amount.value.toDoubleOrNull()
        val minAmountValue = minAmount.value.toDoubleOrNull()
        // The checks run in a fixed order and only the first failure shows a toast. For example,
        // amount "abc" with a blank phone shows only "invalid amount".
        if (amountValue == null) {
            Toast.makeText(context, "invalid amount", Toast.LENGTH_SHORT).show()
        } else if (minAmountValue == null) {
            Toast.makeText(context, "invalid minimum amount", Toast.LENGTH_SHORT).show()
        } else if (contactPhone.value.isBlank()) {
            Toast.makeText(context, "invalid contact phone", Toast.LENGTH_SHORT).show()
        } else if (walletPassword.value.isBlank()) {
            Toast.makeText(context, "invalid seed phrase", Toast.LENGTH_SHORT).show()
        } else if (paymentMethod.value.id.isBlank()) {
            // A payment method whose id is blank counts as not chosen.
            Toast.makeText(context, "select a payment method", Toast.LENGTH_SHORT).show()
        } else {
            // The amounts are sent as parsed doubles, so "10" becomes 10.0. The other fields are
            // sent as typed.
            val order = CreateSellOrder(amountValue, minAmountValue, contactPhone.value, address, walletPassword.value, paymentMethod.value.id)
            // The task runs in viewModelScope, so leaving the form does not cancel it.
            viewModel.viewModelScope.launch { createSellOrderTask(viewModel, order) }
        }
    }
}
