package app.loan.ui

import android.content.Context
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowDropDown
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import app.exchangerate.OrderViewModel
import app.sellorder.PaymentMethodData
import app.ui.actions.ActionButtonContent
import app.ui.actions.InputCallback

/**
 * Order form with four text fields, a payment-method selector and a submit button, spaced 20 dp
 * apart.
 */
class OrderDetailsContent(
    private val firstField: MutableState<String>,
    private val secondField: MutableState<String>,
    private val thirdField: MutableState<String>,
    private val fourthField: MutableState<String>,
    private val selectedOption: MutableState<PaymentMethodData>,
    private val expandedState: MutableState<Boolean>,
    private val optionsState: State<Any?>,
    private val context: Context,
    private val ordersViewModel: OrderViewModel,
    private val label: String,
    private val contentState: State<Any?>,
) {
    @Composable
    operator fun invoke() {
        Column(
            verticalArrangement = Arrangement.spacedBy(20.dp),
        ) {
            // Only this field asks for the decimal keyboard. That is a hint to the keyboard, so
            // other characters can still be typed or pasted.
            OutlinedTextField(
                value = firstField.value,
                onValueChange = remember { InputCallback(19, firstField) },
                modifier =
                    Modifier
                        .fillMaxWidth()
                        .padding(end = 16.dp),
                placeholder = { Text("Amount") },
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Decimal),
                shape = RoundedCornerShape(20.dp),
            )
            OutlinedTextField(
                value = secondField.value,
                onValueChange = remember { InputCallback(20, secondField) },
                modifier =
                    Modifier
                        .fillMaxWidth()
                        .padding(end = 16.dp),
                placeholder = { Text("Minimum amount") },
                shape = RoundedCornerShape(20.dp),
            )
            OutlinedTextField(
                value = thirdField.value,
                onValueChange = remember { InputCallback(21, thirdField) },
                modifier =
                    Modifier
                        .fillMaxWidth()
                        .padding(end = 16.dp),
                placeholder = { Text("Contact phone") },
                shape = RoundedCornerShape(20.dp),
            )
            OutlinedTextField(
                value = fourthField.value,
                onValueChange = remember { InputCallback(22, fourthField) },
                modifier =
                    Modifier
                        .fillMaxWidth()
                        .padding(end = 16.dp),
                placeholder = { Text("Wallet seed phrase") },
                shape = RoundedCornerShape(20.dp),
            )
            // DropdownMenu positions itself relative to its parent, so this Box anchors the menu
            // to the selector row.
            Box(
                modifier =
                    Modifier
                        .fillMaxWidth()
                        .padding(0.dp),
            ) {
                Row {
                    // Modifier order matters here. Clickable comes before padding, so the 4 dp
                    // padding is tappable too, and the border is drawn inside that padding.
                    Text(
                        text = selectedOption.value.name,
                        modifier =
                            Modifier
                                .fillMaxWidth()
                                .clickable(onClick = remember { ToggleStateAction(0, expandedState) })
                                .padding(4.dp)
                                .border(1.dp, MaterialTheme.colorScheme.primary),
                    )
                    Icon(
                        imageVector = Icons.Filled.ArrowDropDown,
                        contentDescription = "Payment Option",
                    )
                }
                // The menu content receives the same expandedState, so item clicks and dismissal
                // both act on one flag.
                DropdownMenu(
                    expanded = expandedState.value,
                    onDismissRequest = remember { ToggleStateAction(1, expandedState) },
                    modifier = Modifier.fillMaxWidth(),
                    content = { PaymentMethodMenuContent(optionsState, selectedOption, expandedState)(this) },
                )
            }
            // Fields are passed as second, third, first, then fourth after the view model and
            // label. Keep this order matched to SubmitOrderAction's parameters when fields change.
            Button(
                onClick =
                    SubmitOrderAction(
                        context,
                        secondField,
                        thirdField,
                        firstField,
                        ordersViewModel,
                        label,
                        fourthField,
                        selectedOption,
                    ),
                modifier = Modifier.size(200.dp, 50.dp),
                colors =
                    ButtonDefaults.buttonColors(
                        containerColor = MaterialTheme.colorScheme.primary,
                        contentColor = MaterialTheme.colorScheme.surface,
                    ),
                content = { ActionButtonContent(6, contentState)(this) },
            )
        }
    }
}
