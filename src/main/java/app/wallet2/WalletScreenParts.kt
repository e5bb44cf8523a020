/*
 * Holds small pieces of the wallet screens: click handlers written as classes that implement
 * function types, icon and label content kept in objects, a labelled round action button and a
 * dispose hook. The handler classes capture the MutableState they change, so a click writes
 * straight into the screen's state. HiddenToggle also saves the choice through WalletViewModel.
 */
package app.wallet2

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Menu
import androidx.compose.material.icons.outlined.Visibility
import androidx.compose.material.icons.outlined.VisibilityOff
import androidx.compose.material3.FilledIconButton
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.unit.dp
import app.wallet.WalletViewModel
import kotlin.jvm.internal.Ref

/** Opens (kinds 1 and 3, the menu buttons) or closes (2 and 4, the menus' dismiss) a currency menu. */
class MenuToggle(private val menuRef: Ref.ObjectRef<MutableState<Boolean>>, private val kind: Int) : () -> Unit {
    override fun invoke() {
        // Any kind other than 1 or 3 closes the menu: kind 2 sets false, and so would 0 or 5.
        menuRef.element.value = kind == 1 || kind == 3
    }
}

/** Hides or shows the balances and stores the choice ("1" hidden, "0" shown); kind 0 detail, 1 list. */
class HiddenToggle(private val hidden: MutableState<Boolean>, private val walletViewModel: WalletViewModel, private val kind: Int) : () -> Unit {
    override fun invoke() {
        // The state flips first, so the stored string is the new choice: hidden false becomes true
        // and stores 1.
        hidden.value = !hidden.value
        walletViewModel.setBalanceHidden(if (hidden.value) "1" else "0")
    }
}

/** The eye of the hide/show button: crossed out while the balances are hidden. */
class VisibilityIcon(private val kind: Int, private val hidden: MutableState<Boolean>) {
    @Composable
    operator fun invoke() {
        // Reading hidden.value here makes the icon recompose whenever the flag changes.
        Icon(if (hidden.value) Icons.Outlined.VisibilityOff else Icons.Outlined.Visibility, contentDescription = "Hide balance")
    }
}

object DetailMenuIcon {
    /**
     * Each object builds its composable lambdas once, so every use passes the same instance.
     */
    val content: @Composable () -> Unit = { Icon(Icons.Outlined.Menu, contentDescription = "Currency") }
}

object ListMenuIcon {
    val content: @Composable () -> Unit = { Icon(Icons.Outlined.Menu, contentDescription = "Currency") }
}

object CurrencyMenuLabels {
    val ngnLabel: @Composable () -> Unit = { Text("NGN") }
    val usdLabel: @Composable () -> Unit = { Text("USD") }
}

object SecondaryCurrencyMenuLabels {
    val ngnLabel: @Composable () -> Unit = { Text("NGN") }
    val usdLabel: @Composable () -> Unit = { Text("USD") }
}

/** A round icon button with its label under it (Copy, Send, Buy, Sell, Add, New). */
@Composable
fun ActionButton(label: String, icon: ImageVector, onClick: () -> Unit) {
    Column(horizontalAlignment = Alignment.CenterHorizontally, verticalArrangement = Arrangement.spacedBy(4.dp)) {
        FilledIconButton(onClick = onClick, modifier = Modifier.size(50.dp)) { Icon(icon, contentDescription = label) }
        Text(label, style = MaterialTheme.typography.bodySmall)
    }
}

/** Leaving the add (kind 0) or create (1) wallet screen clears its request flags. */
class WalletDisposableEffect(private val walletViewModel: WalletViewModel, private val kind: Int) : DisposableEffectResult {
    override fun dispose() {
        // dispose runs when the effect leaves composition or its keys change, so the reset follows
        // the screen out.
        walletViewModel.resetUiState()
    }
}
