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
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

import app.exchangerate.OrderViewModel
import app.sellorder.BuyOrder
import app.theme.AppColors

/**
 * Card body for one buy order, drawn in the card's column scope. Kind 0 shows status text, name
 * and both amounts. Any other kind adds a coloured status icon with "Online", plus rating and chat
 * counts.
 */
class BuyOrderCardContent(
    val buyOrder: BuyOrder,
    val viewModel: OrderViewModel,
    val kind: Int
) {
    @Composable
    operator fun invoke(scope: ColumnScope) {
        when (kind) {
            0 -> {
                Column(
                    modifier = Modifier.fillMaxWidth(1f).padding(10.dp),
                    verticalArrangement = Arrangement.spacedBy(10.dp)
                ) {
                    Row(
                        modifier = Modifier.fillMaxWidth(1f),
                        horizontalArrangement = Arrangement.SpaceBetween,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Column {
                            // Checked in order: cancelled wins over reported, and both win over
                            // completion. A paid, confirmed and reported order reads "Reported". Paid but
                            // unconfirmed reads "Ongoing", as does confirmed but unpaid.
                            val uniqueCode = when {
                                buyOrder.isCancelled -> "Cancelled"
                                buyOrder.isReported -> "Reported"
                                buyOrder.isPaid && buyOrder.isConfirmed -> "Completed"
                                else -> "Ongoing"
                            }
                            // Between the texts of this branch only the text and the style differ.
                            Text(uniqueCode, color = MaterialTheme.colorScheme.secondary, style = MaterialTheme.typography.bodySmall)
                            Text(buyOrder.name, color = MaterialTheme.colorScheme.secondary, style = MaterialTheme.typography.titleLarge)
                        }
                        Column {
                            // %,.2f groups thousands and rounds half-up to two decimals in the default
                            // locale. For example, 1234.5 gives "1,234.50 Kc" in an English locale and
                            // "1.234,50 Kc" in a German one, and 0.125 gives "0.13". The argument must be
                            // floating-point or BigDecimal, or format throws
                            // IllegalFormatConversionException.
                            val formatTwoDecimals = "%,.2f"
                            val amountText = String.format(
                                formatTwoDecimals,
                                buyOrder.amount
                            ) + " Kc"
                            Text(amountText, color = MaterialTheme.colorScheme.secondary, style = MaterialTheme.typography.bodyLarge)
                            // toNaira is called on every pass through this body, so the figure
                            // follows whatever it returns at that pass. The currency goes before the
                            // number here, unlike "Kc", which trails it; 2500 reads "NGN 2,500.00" in an
                            // English locale.
                            val ngnText = "NGN ${
                                String.format(
                                    formatTwoDecimals,
                                    viewModel.toNaira(buyOrder.amount)
                                )
                            }"
                            Text(ngnText, color = MaterialTheme.colorScheme.secondary, style = MaterialTheme.typography.bodyLarge)
                        }
                    }
                }
            }

            else -> {
                Column(
                    modifier = Modifier.fillMaxWidth(1f).padding(10.dp),
                    verticalArrangement = Arrangement.spacedBy(10.dp)
                ) {
                    // horizontalArrangement is reused by the rating and chat blocks below, and
                    // their verticalAlignment reads the same CenterVertically. Changing either value here
                    // changes how those blocks are built as well.
                    val horizontalArrangement = Arrangement.Start
                    val centerVerticalAlignment = Alignment.CenterVertically
                    Row(horizontalArrangement = horizontalArrangement, verticalAlignment = centerVerticalAlignment) {
                        // The same icon is used for every order state; only statusColor varies with
                        // the flags.
                        val statusIcon = Icons.Filled.Circle
                        // Completion is tested before cancellation here, unlike the kind 0 status
                        // text. A paid, confirmed and cancelled order gets Color.Green, not alertColor.
                        // Exactly one of paid or confirmed, with no cancel or report, gives Color.Blue,
                        // and neither gives pendingColor.
                        val statusColor = when {
                            buyOrder.isConfirmed && buyOrder.isPaid -> Color.Green
                            buyOrder.isCancelled || buyOrder.isReported -> AppColors.alertColor
                            buyOrder.isPaid || buyOrder.isConfirmed -> Color.Blue
                            else -> AppColors.pendingColor
                        }
                        Icon(statusIcon, "", Modifier.size(20.dp).padding(2.dp), statusColor)
                        // "Online" is fixed text, shown for every order whatever its flags. It passes
                        // no style where the other texts pass one from the typography.
                        Text("Online", color = MaterialTheme.colorScheme.secondary)
                    }
                    Row(
                        modifier = Modifier.fillMaxWidth(1f),
                        horizontalArrangement = Arrangement.SpaceBetween,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Column {
                            // In this branch the name appears with no status text; the order's state is
                            // shown only through statusColor.
                            Text(buyOrder.name, color = MaterialTheme.colorScheme.secondary, style = MaterialTheme.typography.titleLarge)
                            Text("", color = MaterialTheme.colorScheme.secondary, style = MaterialTheme.typography.bodySmall)
                        }
                        Column {
                            // Same pattern and locale rules as kind 0. The NGN text again calls
                            // toNaira on each pass.
                            val formatTwoDecimals = "%,.2f"
                            val amountText = String.format(
                                formatTwoDecimals,
                                buyOrder.amount
                            ) + " Kc"
                            Text(amountText, color = MaterialTheme.colorScheme.secondary, style = MaterialTheme.typography.bodyLarge)
                            val ngnText = "NGN ${
                                String.format(
                                    formatTwoDecimals,
                                    viewModel.toNaira(buyOrder.amount)
                                )
                            }"
                            Text(ngnText, color = MaterialTheme.colorScheme.secondary, style = MaterialTheme.typography.bodyLarge)
                        }
                    }
                    Row(horizontalArrangement = Arrangement.SpaceEvenly, verticalAlignment = centerVerticalAlignment) {
                        // The rating and chat blocks each build their own padding(5.dp) modifier,
                        // rather than sharing one.
                        Row(Modifier.padding(5.dp), horizontalArrangement, centerVerticalAlignment) {
                            // The star and chat icons share size 20 and the same flag values; only the
                            // icon and colour differ between them.
                            Icon(Icons.Filled.ThumbUp, "rating", Modifier.size(20.dp), AppColors.ratingColor)
                            // "100" here and "2" in the chat block are fixed text, not read from buyOrder
                            // or viewModel, so every card shows the same counts.
                            Text("100", color = MaterialTheme.colorScheme.secondary, style = MaterialTheme.typography.bodyMedium)
                        }
                        Row(Modifier.padding(5.dp), horizontalArrangement, centerVerticalAlignment) {
                            Icon(Icons.Filled.ThumbDown, "rating", Modifier.size(20.dp), AppColors.alertColor)
                            Text("2", color = MaterialTheme.colorScheme.secondary, style = MaterialTheme.typography.bodyMedium)
                        }
                    }
                }
            }
        }
    }

}
