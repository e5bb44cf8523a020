package app.loan.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Circle
import androidx.compose.material.icons.filled.ThumbDown
import androidx.compose.material.icons.filled.ThumbUp
import androidx.compose.material3.BottomSheetDefaults
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.SheetState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import android.content.Context

import app.exchangerate.OrderViewModel
import app.sellorder.SellOrder
import app.theme.AppColors

import java.util.Arrays

/**
 * Card for one offer. The Boolean in showDialog decides whether the details dialog is shown, and both
 * the button and the dialog's dismiss act on that same state.
 */
@OptIn(ExperimentalMaterial3Api::class)
class LoanOfferCard(
    @JvmField val showDialog: MutableState<Boolean>,
    @JvmField val sheetState: SheetState,
    @JvmField val offer: SellOrder,
    @JvmField val orderViewModel: OrderViewModel,
    @JvmField val amount: MutableState<String>,
    @JvmField val context: Context,
    @JvmField val address: String,
    @JvmField val open: MutableState<Boolean>
) {
    @Composable
    operator fun invoke(scope: ColumnScope) {
        val modifier = Modifier
        // The same 10 value sets both the outer padding and the gap between the column's
        // children.
        Column(
            modifier = modifier.fillMaxWidth(1.0f).padding(10.dp),
            verticalArrangement = Arrangement.spacedBy(10.dp),
            horizontalAlignment = Alignment.Start
        ) {
            val isShown = showDialog.value
            val converter = orderViewModel
            // Offer details dialog
            if (isShown) {
                // The remembered action is rebuilt only when showDialog differs from the stored
                // one. Otherwise the same instance is reused across recompositions.
                // The dismiss action uses 2 and the button action uses 3. They are distinct
                // actions over the same state, so the two numbers must not be swapped.
                val onDismiss = remember(showDialog) { ToggleStateAction(2, showDialog) }
                // Everything the dialog body needs is passed in here, including amount and
                // open.
                ModalBottomSheet(
                    onDismissRequest = onDismiss,
                    sheetState = sheetState,
                    dragHandle = { BottomSheetDefaults.DragHandle() },
                    content = { OfferDialogContent(offer, converter, amount, context, address, open) }
                )
            }
            // Online status row
            val rowArrangement = Arrangement.Start
            val rowAlignment = Alignment.CenterVertically
            Row(modifier, rowArrangement, rowAlignment) {
                val iconSize = 20.dp
                Icon(Icons.Filled.Circle, "", modifier.size(iconSize).padding(2.dp), AppColors.onlineIndicator)
                // This label is fixed text and does not come from the offer.
                Text("Online", color = MaterialTheme.colorScheme.secondary)
            }
            // Name, limits and price
            val spaceBetween = Arrangement.SpaceBetween
            Row(modifier.fillMaxWidth(1.0f), spaceBetween, Alignment.CenterVertically) {
                Column {
                    val maxArgs = arrayOfNulls<Any>(1)
                    val minArgs = arrayOfNulls<Any>(1)
                    Text(offer.name, color = MaterialTheme.colorScheme.secondary, style = MaterialTheme.typography.titleLarge)
                    minArgs[0] = offer.minLimit
                    // "%,.2f" groups thousands and keeps two decimals in the default locale, e.g.
                    // 1234567.5 becomes "1,234,567.50". The value must be a floating type, or
                    // String.format throws IllegalFormatConversionException.
                    val minText = String.format("%,.2f", *Arrays.copyOf(minArgs, 1))
                    maxArgs[0] = offer.maxLimit
                    // With min 500 and max 2000 this gives "Limit : Min500.00 - Max 2,000.00 ", including
                    // the trailing space.
                    val limitText = "Limit : Min" + minText + " - Max " + String.format("%,.2f", *Arrays.copyOf(maxArgs, 1)) + " "
                    Text(limitText, color = MaterialTheme.colorScheme.secondary, style = MaterialTheme.typography.bodySmall)
                }
                Column {
                    val nairaArgs = arrayOfNulls<Any>(1)
                    val priceArgs = arrayOfNulls<Any>(1)
                    val price = offer.amount
                    priceArgs[0] = price
                    // The price is shown in its own units first, and then converted to naira on the next
                    // line.
                    val priceText = String.format("%,.2f", *Arrays.copyOf(priceArgs, 1))
                    Text(priceText, color = MaterialTheme.colorScheme.secondary, style = MaterialTheme.typography.bodyLarge)
                    nairaArgs[0] = converter.toNaira(price)
                    // The converted amount uses the same two-decimal grouping, e.g. 150000 becomes "NGN
                    // 150,000.00".
                    val nairaText = "NGN " + String.format("%,.2f", *Arrays.copyOf(nairaArgs, 1))
                    Text(nairaText, color = MaterialTheme.colorScheme.secondary, style = MaterialTheme.typography.bodyLarge)
                }
            }
            // Ratings and action button
            // Space-between pushes the ratings group to one edge and the button to the other.
            Row(modifier.fillMaxWidth(1.0f), spaceBetween, rowAlignment) {
                Row(modifier, Arrangement.SpaceEvenly, rowAlignment) {
                    val ratingPadding = 5.dp
                    Row(modifier.padding(ratingPadding), rowArrangement, rowAlignment) {
                        Icon(Icons.Filled.ThumbUp, "rating", modifier.size(20.dp), AppColors.ratingPositive)
                        // The positive count is a fixed literal and is not read from the offer.
                        Text("100", color = MaterialTheme.colorScheme.secondary, style = MaterialTheme.typography.bodyMedium)
                    }
                    Row(modifier.padding(ratingPadding), rowArrangement, rowAlignment) {
                        Icon(Icons.Filled.ThumbDown, "rating", modifier.size(20.dp), AppColors.ratingNegative)
                        // The negative count is a fixed literal and is not read from the offer.
                        Text("2", color = MaterialTheme.colorScheme.secondary, style = MaterialTheme.typography.bodyMedium)
                    }
                }
                val buttonColors = ButtonDefaults.buttonColors(containerColor = MaterialTheme.colorScheme.primary, contentColor = MaterialTheme.colorScheme.surface)
                // The click action is remembered the same way as the dismiss action. It is keyed on
                // showDialog, so a new state object gets a new action.
                val onClick = remember(showDialog) { ToggleStateAction(3, showDialog) }
                // The button has a fixed size of 100 by 40.
                Button(onClick = onClick, modifier = modifier.size(100.dp, 40.dp), colors = buttonColors) {
                    Text("Buy")
                }
            }
        }
    }
}
