/*
 * Lists fixed menu entries, each a label, an icon and a route string, and draws one row per entry,
 * handing each row to ListItemLambda.
 */
package app.ui.menu

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.outlined.Chat
import androidx.compose.material.icons.automirrored.outlined.ReceiptLong
import androidx.compose.material.icons.outlined.AccountBalanceWallet
import androidx.compose.material.icons.outlined.CreditCard
import androidx.compose.material.icons.outlined.Quiz
import androidx.compose.material.icons.outlined.Savings
import androidx.compose.material.icons.outlined.Settings
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.navigation.NavHostController
import app.dispatch.ListItemLambda
import menu.MenuEntry

/** Home's menu page: a row (ListItemLambda kind 1) for each screen that no other screen leads to. */
@Composable
fun MenuTab(navController: NavHostController) {
    // The order here is the row order on screen. The list is not remembered, so it is rebuilt on
    // every recomposition.
    val entries = listOf(
        MenuEntry("Wallet", Icons.Outlined.AccountBalanceWallet, "wallet"),
        MenuEntry("Earnings", Icons.Outlined.Savings, "earnings"),
        MenuEntry("Trivia", Icons.Outlined.Quiz, "trivia"),
        MenuEntry("My Orders", Icons.AutoMirrored.Outlined.ReceiptLong, "my_orders"),
        MenuEntry("Payment Methods", Icons.Outlined.CreditCard, "my_payment_method"),
        MenuEntry("Chats", Icons.AutoMirrored.Outlined.Chat, "all_chats"),
        MenuEntry("Settings", Icons.Outlined.Settings, "settings"),
    )
    LazyColumn(Modifier.fillMaxSize()) {
        // Rows are created by index, so ListItemLambda receives the whole entries list and the row
        // index rather than one entry, with the item scope as its first argument.
        items(entries.size) { index -> ListItemLambda(entries, navController)(this, index) }
    }
}
