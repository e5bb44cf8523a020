/*
 * Draws the inner content of one of several action buttons, or a payment-details card, picked by a
 * fixed integer index and read from a generic Compose State. Each branch casts state.value to the
 * type that index expects: AuthUIState, FeedUiState, OrderUiState or SellOrder. The caller must
 * therefore pair each index with a State of the matching type, or the cast throws
 * ClassCastException. Button branches swap their label for a LoadingIndicator while a loading flag
 * is set, and because state.value is read during composition, a change to it recomposes this
 * content.
 */
package app.ui.actions

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.milenex.auth.domain.AuthUIState
import feed.domain.FeedUiState
import app.sellorder.OrderUiState
import app.sellorder.SellOrder
import app.components.LoadingIndicator

/**
 * Content of the action buttons and payment cards; [index] selects which one is drawn.
 * Buttons show a loading indicator while their action is running.
 */
internal class ActionButtonContent(
    private val index: Int,
    private val state: State<*>
) : @Composable (Any?) -> Unit {
    @Composable
    override fun invoke(scope: Any?) {
        // The scope argument is never read, so the output depends only on index and state.value.
        // Any index outside 0 to 12, negative ones included, falls through to the else branch.
        when (index) {
            0 -> {
                // Indexes 0 to 2 expect AuthUIState, each reading its own flag. For example, index
                // 1 with isSignupButtonLoading true draws a 50 dp indicator in place of the Signup
                // label.
                if ((state.value as AuthUIState).isLoginButtonLoading)
                    LoadingIndicator(Modifier.height(50.dp), MaterialTheme.colorScheme.surface)
                else {
                    Text(
                        text = "Login",
                        style = MaterialTheme.typography.titleSmall
                    )
                }
            }

            1 -> {
                if ((state.value as AuthUIState).isSignupButtonLoading)
                    LoadingIndicator(Modifier.height(50.dp), MaterialTheme.colorScheme.surface)
                else {
                    Text(
                        text = "Signup",
                        style = MaterialTheme.typography.titleSmall
                    )
                }
            }

            2 -> {
                if ((state.value as AuthUIState).isVerifyAccountLoading)
                    LoadingIndicator(Modifier.height(50.dp), MaterialTheme.colorScheme.surface)
                else {
                    Text(
                        text = "Verify",
                        style = MaterialTheme.typography.titleSmall
                    )
                }
            }

            3 -> {
                // Indexes 3 and 4 expect FeedUiState and use a shorter 30 dp indicator. Index 3
                // styles its label with titleLarge, while index 4 uses titleSmall.
                if ((state.value as FeedUiState).isReplyLoading)
                    LoadingIndicator(Modifier.height(30.dp), MaterialTheme.colorScheme.surface)
                else {
                    Text(
                        text = "Reply",
                        style = MaterialTheme.typography.titleLarge
                    )
                }
            }

            4 -> {
                if ((state.value as FeedUiState).isPostLoading)
                    LoadingIndicator(Modifier.height(30.dp), MaterialTheme.colorScheme.surface)
                else {
                    Text(
                        text = "Post",
                        style = MaterialTheme.typography.titleSmall
                    )
                }
            }

            5 -> {
                // Indexes 5 to 9, 11 and 12 expect OrderUiState, and each reads a separate loading
                // flag. Two buttons can therefore show their indicators at the same time.
                if ((state.value as OrderUiState).isAddPaymentLoading)
                    LoadingIndicator(Modifier.height(50.dp), MaterialTheme.colorScheme.surface)
                else {
                    Text(
                        text = "Add Payment Option",
                        style = MaterialTheme.typography.titleMedium
                    )
                }
            }

            6 -> {
                if ((state.value as OrderUiState).isCreateOrderLoading)
                    LoadingIndicator(Modifier.height(50.dp), MaterialTheme.colorScheme.surface)
                else {
                    // Icon and Text are emitted as siblings with no Row or Column around them
                    // here, so how they are laid out depends on the container that invokes this
                    // lambda.
                    Icon(Icons.Filled.Add, "Create")
                    Text(text = "Create")
                }
            }

            7 -> {
                if ((state.value as OrderUiState).isBuyLoading)
                    LoadingIndicator(Modifier.height(50.dp), MaterialTheme.colorScheme.surface)
                else {
                    Icon(Icons.Filled.Add, "Create")
                    Text(text = "Buy")
                }
            }

            8 -> {
                if ((state.value as OrderUiState).isConfirmTransactionLoading)
                    LoadingIndicator(Modifier.height(50.dp), MaterialTheme.colorScheme.surface)
                else {
                    // Indexes 8, 9, 11 and 12 color the label text with colorScheme.surface, the
                    // same color their loading indicator uses.
                    Text(
                        text = "Confirm Transaction",
                        color = MaterialTheme.colorScheme.surface,
                        style = MaterialTheme.typography.bodyMedium
                    )
                }
            }

            9 -> {
                if ((state.value as OrderUiState).isCancelTransactionLoading)
                    LoadingIndicator(Modifier.height(50.dp), MaterialTheme.colorScheme.surface)
                else {
                    Text(
                        text = "Cancel",
                        color = MaterialTheme.colorScheme.surface,
                        style = MaterialTheme.typography.bodyMedium
                    )
                }
            }

            10 -> {
                // Index 10 draws a details card instead of a button label and expects a State
                // holding a SellOrder. paymentMethodData is read with ?., so when it is null the
                // string templates print the text "null" rather than throwing.
                Column(
                    modifier = Modifier.padding(10.dp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    Text(text = "Account Number: ${(state.value as SellOrder).paymentMethodData?.accountNumber}")
                    Text(text = "Account Name: ${(state.value as SellOrder).paymentMethodData?.accountName}")
                    Text(text = "Bank Name: ${(state.value as SellOrder).paymentMethodData?.bankName}")
                    // The seller user name and contact appear only in this index-10 card; the else
                    // card shows just the three bank fields.
                    Text(text = "Seller User Name: ${(state.value as SellOrder).userName}")
                    Text(text = "Seller Contact: ${(state.value as SellOrder).phoneNumber}")
                }
            }

            11 -> {
                // Send uses the 30 dp indicator height, while the Cancel button at index 12 uses
                // 50 dp.
                if ((state.value as OrderUiState).isSendLoading)
                    LoadingIndicator(Modifier.height(30.dp), MaterialTheme.colorScheme.surface)
                else {
                    Text(
                        text = "Send",
                        color = MaterialTheme.colorScheme.surface,
                        style = MaterialTheme.typography.bodyMedium
                    )
                }
            }

            12 -> {
                if ((state.value as OrderUiState).isCancelOrderLoading)
                    LoadingIndicator(Modifier.height(50.dp), MaterialTheme.colorScheme.surface)
                else {
                    Text(
                        text = "Cancel",
                        color = MaterialTheme.colorScheme.surface,
                        style = MaterialTheme.typography.bodyMedium
                    )
                }
            }

            else -> {
                // The fallback card also casts to SellOrder, so an unexpected index paired with an
                // order or auth state fails with ClassCastException rather than drawing nothing.
                Column(
                    modifier = Modifier.padding(10.dp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    Text(text = "Account Number: ${(state.value as SellOrder).paymentMethodData?.accountNumber}")
                    Text(text = "Account Name: ${(state.value as SellOrder).paymentMethodData?.accountName}")
                    Text(text = "Bank Name: ${(state.value as SellOrder).paymentMethodData?.bankName}")
                }
            }
        }
    }
}
