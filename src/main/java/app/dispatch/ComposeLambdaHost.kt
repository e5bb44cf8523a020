/*
 * Renders one of several Compose bodies, chosen by an integer kind that is fixed at construction.
 * primary and secondary are untyped and are cast only inside invoke, so a wrong pairing fails
 * during composition rather than at construction. Kind 0 acts as destination content that reads an
 * argument from the back stack entry. Kinds 1 and 5 lay out centered columns whose buttons hand
 * their clicks to NavActions or NavigationAction. Kind 6 formats a SellOrder card with the help of
 * an OrderViewModel.
 */
package app.dispatch

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import app.exchangerate.OrderViewModel
import app.screens.CreateSellOrderScreen
import app.sellorder.SellOrder
import app.ui.actions.AuthComposables
import app.ui.actions.NavActions
import app.ui.actions.NavigationAction
import app.ui.main.UpdateAppButton
import auth.login.AuthViewModel

/** Composable content lambdas; [kind] selects the body that [invoke] renders. */
class ComposeLambdaHost(
    val primary: Any?,
    val kind: Int,
    val secondary: Any?
) {

    /**
     * Swaps the argument order so that the controller becomes primary and the view model becomes
     * secondary, which matches the casts in kind 1.
     */
    constructor(authViewModel: AuthViewModel, navController: NavHostController) : this(navController, 1, authViewModel)

    /**
     * Kind 0 reads a NavBackStackEntry from arg1; the other kinds draw into the scope they are
     * called in. The casts on primary and secondary must match the kind given at construction, or
     * they throw ClassCastException.
     */
    @Composable
    operator fun invoke(arg1: Any? = null) {
        // Every modifier below starts from this empty chain, and each call returns a new modifier,
        // so reusing it never stacks the sizes or paddings of earlier calls.
        val modifier = Modifier
        // Kinds 2, 3, 4 and any kind above 6 draw nothing here (ComposeLambdaHostUnusedKinds.kt).
        when (kind) {
            0 -> { // address destination
                // The default arg1 of null makes this cast throw, so kind 0 must always be invoked
                // with an entry.
                val entry = arg1 as NavBackStackEntry
                val arguments = entry.arguments
                // Both a missing arguments bundle and a missing "address" key give null here.
                val address = if (arguments != null) arguments.getString("address") else null
                // With no address, nothing is drawn; the screen is never shown with a placeholder.
                if (address != null) {
                    CreateSellOrderScreen(primary as NavHostController, secondary as OrderViewModel, address)
                }
            }
            1 -> { // logout confirmation sheet
                val horizontal = Alignment.CenterHorizontally
                val spacing = 50f
                // The same 50 is used both as the gap between children and, at confirmSize, as the
                // button height.
                val arrangement = Arrangement.spacedBy(spacing.dp)
                val filled = modifier.fillMaxWidth(1.0f)
                Column(filled, arrangement, horizontal) {
                    Text("Are You Sure You Want To Logout? ", style = MaterialTheme.typography.titleMedium)
                    // The positional arguments are the container color and then the content color.
                    val confirmColors = ButtonDefaults.buttonColors(
                        MaterialTheme.colorScheme.primary,
                        MaterialTheme.colorScheme.onSurface
                    )
                    val buttonWidth = 200f
                    val confirmSize = modifier.size(buttonWidth.dp, spacing.dp)
                    val authViewModel = secondary as AuthViewModel
                    // Both casts run inside the Column content, so a kind-1 host built with other
                    // types throws only once this column composes.
                    val navController = primary as NavHostController
                    // The confirm button runs NavActions built from the view model and controller.
                    // Dismiss runs NavigationAction on the controller alone.
                    Button(
                        { NavActions(authViewModel, 0, navController)() }, confirmSize, colors = confirmColors,
                        content = AuthComposables.logoutButtonContent
                    )
                    val dismissColors = ButtonDefaults.buttonColors(
                        MaterialTheme.colorScheme.secondary,
                        MaterialTheme.colorScheme.onSurface
                    )
                    // This matches the confirm size, so both buttons are 200 by 50 dp.
                    val dismissSize = modifier.size(buttonWidth.dp, spacing.dp)
                    // The NavigationAction instance is itself the onClick and is built on each
                    // recomposition, whereas the confirm button builds its NavActions only when
                    // clicked.
                    Button(
                        NavigationAction(navController, 2), dismissSize, colors = dismissColors,
                        content = AuthComposables.cancelButtonContent
                    )
                }
            }
            5 -> { // new version sheet
                val horizontal = Alignment.CenterHorizontally
                val spacing = 50f
                val arrangement = Arrangement.spacedBy(spacing.dp)
                // Padding is applied after fillMaxWidth, so the 16 dp inset lies inside the full
                // width.
                val padded = modifier.fillMaxWidth(1.0f).padding(16.dp)
                Column(padded, arrangement, horizontal) {
                    Text(
                        "There is a new version of the app, please update! Click the download button or go to the website. appsite.example",
                        style = MaterialTheme.typography.titleMedium
                    )
                    val downloadColors = ButtonDefaults.buttonColors(
                        MaterialTheme.colorScheme.primary,
                        MaterialTheme.colorScheme.onSurface
                    )
                    val downloadSize = modifier.size(200.dp, spacing.dp)
                    val context = secondary as Context
                    // A star projection is used because only the state object is passed on, to
                    // NavActions with kind 7 together with the context.
                    val state = primary as MutableState<*>
                    // The receiver passed to UpdateAppButton is the button's RowScope.
                    Button(
                        { NavActions(state, 7, context)() }, downloadSize, colors = downloadColors,
                        content = { UpdateAppButton(this) }
                    )
                }
            }
            6 -> { // sell order card
                val filled = modifier.fillMaxWidth(1.0f)
                val spacing = 10f
                // A padding of 10 dp also serves as the vertical gap between children.
                val padded = filled.padding(spacing.dp)
                val arrangement = Arrangement.spacedBy(spacing.dp)
                val start = Alignment.Start
                Column(padded, arrangement, start) {
                    val rowArrangement = Arrangement.SpaceBetween
                    val centerVertically = Alignment.CenterVertically
                    val rowModifier = modifier.fillMaxWidth(1.0f)
                    // SpaceBetween pushes the two inner columns to opposite edges of the
                    // full-width row.
                    Row(rowModifier, rowArrangement, centerVertically) {
                        val top = Arrangement.Top
                        Column(verticalArrangement = top, horizontalAlignment = start) {
                            val order = primary as SellOrder
                            // Only the cancelled flag is checked, so every order that is not
                            // cancelled shows "Ongoing".
                            val status = if (order.cancelled) "Cancelled" else "Ongoing"
                            val statusStyle = MaterialTheme.typography.bodySmall
                            Text(status, color = MaterialTheme.colorScheme.secondary, style = statusStyle)
                            val nameStyle = MaterialTheme.typography.titleLarge
                            val nameColor = MaterialTheme.colorScheme.secondary
                            Text(order.name, color = nameColor, style = nameStyle)
                            // "%,.2f" groups thousands and keeps two decimals in the default
                            // locale; for example, 1234.5 becomes "1,234.50" in an English locale.
                            val limits = "Limit : Min" + String.format("%,.2f", order.minLimit) +
                                " - Max " + String.format("%,.2f", order.maxLimit) + " "
                            val limitsStyle = MaterialTheme.typography.bodySmall
                            Text(limits, color = MaterialTheme.colorScheme.secondary, style = limitsStyle)
                        }
                        Column(verticalArrangement = top, horizontalAlignment = start) {
                            // primary is cast again because each inner column is its own lambda.
                            val order = primary as SellOrder
                            val amount = order.amount
                            val amountText = String.format("%,.2f", amount) + " Kc"
                            val amountStyle = MaterialTheme.typography.bodyLarge
                            Text(amountText, color = MaterialTheme.colorScheme.secondary, style = amountStyle)
                            // The converted value comes from OrderViewModel.toNaira on the same
                            // amount at each composition; a result of 12500 is shown as "NGN
                            // 12,500.00".
                            val naira = (secondary as OrderViewModel).toNaira(amount)
                            val nairaText = "NGN " + String.format("%,.2f", naira)
                            val nairaStyle = MaterialTheme.typography.bodyLarge
                            Text(nairaText, color = MaterialTheme.colorScheme.secondary, style = nairaStyle)
                        }
                    }
                }
            }
            else -> {}
        }
    }
}
