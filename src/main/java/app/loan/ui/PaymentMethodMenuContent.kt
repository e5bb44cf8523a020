package app.loan.ui

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import app.sellorder.PaymentMethodData
import app.ui.screens.ComposeLambda

class PaymentMethodMenuContent(
    private val paymentMethods: State<Any?>,
    private val selectedMethod: MutableState<PaymentMethodData>,
    private val onMethodSelected: MutableState<Boolean>,
) {
    @Composable
    operator fun invoke(scope: ColumnScope) {
        // A null or non-iterable value in the state throws here, so it must hold PaymentMethodData
        // items before the menu is composed.
        @Suppress("UNCHECKED_CAST")
        val paymentMethods = paymentMethods.value as Iterable<PaymentMethodData>
        paymentMethods.forEach { method ->
            DropdownMenuItem(
                text = { ComposeLambda(5, method)() },
                onClick = remember(method) {
                    { selectedMethod.value = method; onMethodSelected.value = false }
                },
            )
        }
    }
}
