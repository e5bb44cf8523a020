/*
 * Draws a Compose wallet screen in one of two layouts, chosen by the constructor that built the
 * object. Mode 0 shows a single Account with copy, send, buy and sell actions and its activity
 * list. Mode 1 shows a wallet list with add and new actions and a loading spinner. Both
 * constructors fill the same loosely typed fields (label, walletData, settings, items and entry)
 * with different objects, and invoke casts them back by mode, so each field only makes sense in
 * the branch that matches its constructor. The hidden flag, the header value and the menu's open
 * flag live in caller-owned MutableState holders, so reading them in invoke ties recomposition to
 * their changes, and the same holders are handed to the toggle and menu helpers.
 */
package app.wallet2

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.Send
import androidx.compose.material.icons.outlined.Add
import androidx.compose.material.icons.outlined.Check
import androidx.compose.material.icons.outlined.CopyAll
import androidx.compose.material.icons.outlined.Sell
import androidx.compose.material.icons.outlined.ShoppingCart
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.IconButton
import androidx.compose.material3.IconButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import app.format.formatAmount
import app.model.CurrencyRate
import app.ui.actions.NavActions
import app.ui.actions.NavigationAction
import app.ui.actions.UiActionHandler
import app.util2.TransactionItem
import app.wallet.WalletViewModel
import java.io.Serializable
import java.math.BigDecimal
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import profile.domain.ProfileUiState
import wallet.domain.Account
import wallet.domain.WalletUiState
import wallet.ui.WalletRow

/**
 * Each instance is fixed to one mode for its lifetime, since every field is a val assigned once by
 * a constructor.
 */
class WalletScreenContent {
    /**
     * Only 0 and 1 are ever assigned; invoke takes the list branch for any value other than 0.
     */
    @JvmField val mode: Int
    @JvmField val contentPadding: PaddingValues
    @JvmField val title: String
    /**
     * Read by the header value text, the Total Asset line and the visibility button in both modes;
     * while it is true, those texts show asterisks in place of values.
     */
    @JvmField val hiddenState: MutableState<Boolean>
    /**
     * Header text shown beside the title in both modes while hiddenState is false.
     */
    @JvmField val valueState: MutableState<String>
    /**
     * element is dereferenced on every composition, so the menu follows whichever MutableState the
     * ref holds at that moment.
     */
    @JvmField val stateHolder: Ref.ObjectRef<MutableState<Boolean>>
    /**
     * Passed to the menu content and the visibility toggle in both modes; invoke itself calls
     * nothing on it.
     */
    @JvmField val walletViewModel: WalletViewModel
    /**
     * In mode 0 it receives direct route strings; in mode 1 it is wrapped in NavigationAction and
     * NavActions.
     */
    @JvmField val navigator: NavController

    /**
     * Holds a String address in mode 0 and a Ref.ObjectRef in mode 1; Serializable is
     * the type both assignments compile against.
     */
    @JvmField val label: Serializable
    /**
     * walletData and settings hold Account and Context in mode 0, and ProfileUiState and
     * WalletUiState in mode 1.
     */
    @JvmField val walletData: Any?
    @JvmField val settings: Any
    /**
     * A CoroutineScope in mode 0 and the wallet list in mode 1.
     */
    @JvmField val items: Any
    /**
     * A SnackbarHostState in mode 0 and a CurrencyRate in mode 1.
     */
    @JvmField val entry: Any

    /**
     * List screen constructor, sets mode 1. Later, items is read as List<Account> without a check.
     * A list with other elements fails only when the loop reaches such an element.
     */
    constructor(
        contentPadding: PaddingValues,
        title: String,
        hiddenState: MutableState<Boolean>,
        valueState: MutableState<String>,
        stateHolder: Ref.ObjectRef<MutableState<Boolean>>,
        walletViewModel: WalletViewModel,
        label: Ref.ObjectRef<MutableState<String>>,
        navigator: NavController,
        walletData: ProfileUiState,
        settings: WalletUiState,
        items: List<*>,
        entry: CurrencyRate
    ) {
        this.mode = 1
        this.contentPadding = contentPadding
        this.title = title
        this.hiddenState = hiddenState
        this.valueState = valueState
        this.stateHolder = stateHolder
        this.walletViewModel = walletViewModel
        // Here label is the ObjectRef whose element.value becomes the Total Asset amount in the
        // list layout.
        this.label = label
        this.navigator = navigator
        this.walletData = walletData
        this.settings = settings
        this.items = items
        this.entry = entry
    }

    /**
     * Single-account constructor, sets mode 0: context goes into settings, scopeHolder into items,
     * resources into entry, and label holds the address string used in routes and transaction
     * rows.
     */
    constructor(
        contentPadding: PaddingValues,
        title: String,
        hiddenState: MutableState<Boolean>,
        valueState: MutableState<String>,
        stateHolder: Ref.ObjectRef<MutableState<Boolean>>,
        walletViewModel: WalletViewModel,
        walletData: Account,
        context: Context,
        scopeHolder: CoroutineScope,
        resources: SnackbarHostState,
        navigator: NavController,
        label: String
    ) {
        this.mode = 0
        this.contentPadding = contentPadding
        this.title = title
        this.hiddenState = hiddenState
        this.valueState = valueState
        this.stateHolder = stateHolder
        this.walletViewModel = walletViewModel
        this.walletData = walletData
        // These three assignments must match the unchecked casts in the mode 0 branch of invoke:
        // settings to Context, items to CoroutineScope and entry to SnackbarHostState.
        this.settings = context
        this.items = scopeHolder
        this.entry = resources
        this.navigator = navigator
        this.label = label
    }

    /**
     * Draws the layout for the current mode.
     */
    @Composable
    operator fun invoke() {
        // Local aliases of the fields shared by both branches; the lambdas below capture these
        // locals.
        val amountLabel: Serializable = label
        val valueHolder: MutableState<String> = valueState
        val hidden: MutableState<Boolean> = hiddenState
        val model: WalletViewModel = walletViewModel
        val menuRef: Ref.ObjectRef<MutableState<Boolean>> = stateHolder
        val backgroundShape = RectangleShape
        val padding: PaddingValues = contentPadding
        val root = Modifier
        // The branch is picked on every composition, but mode never changes, so one instance
        // always draws the same layout.
        when (mode) {
            0 -> {
                // Screen body: titled header, hidden balance, copy and send actions, wallet activities list.
                // Outer column: every child below sits inside contentPadding.
                Column(root.padding(padding).verticalScroll(rememberScrollState())) {
                    // 32 serves both as the header panel's inner padding and as the height of each
                    // vertical gap between sections.
                    val spacing = 32f
                    Column(
                        root.background(MaterialTheme.colorScheme.primary, backgroundShape).padding(spacing.dp),
                        verticalArrangement = Arrangement.spacedBy(8.dp)
                    ) {
                        Row(horizontalArrangement = Arrangement.Center, verticalAlignment = Alignment.CenterVertically) {
                            // The Box anchors the DropdownMenu to the icon button, so the menu
                            // opens at the button's position.
                            Box {
                                // The panel's open state is read from menuRef on every pass. Button and
                                // panel get different MenuToggle codes (1 and 2 here).
                                IconButton(
                                    MenuToggle(menuRef, 1),
                                    colors = IconButtonDefaults.iconButtonColors(contentColor = MaterialTheme.colorScheme.onPrimary)
                                ) { DetailMenuIcon.content() }
                                // expanded comes from the same state that the button's MenuToggle
                                // receives, so toggling it opens or closes this menu on the next
                                // pass.
                                DropdownMenu(menuRef.element.value, MenuToggle(menuRef, 2)) {
                                    // The menu content is built from the current state and invoked
                                    // on the menu's column scope; the trailing 0 equals this
                                    // branch's mode.
                                    DropdownMenuContent(menuRef.element, model, 0)(this)
                                }
                            }
                            // Two trailing spaces keep the title apart from the value text in the
                            // same row.
                            val heading = title + "  "
                            Text(heading, color = MaterialTheme.colorScheme.onPrimary, style = MaterialTheme.typography.bodyLarge)
                            // Shows "****" whenever hidden is true; otherwise the value of valueState.
                            val valueText =
                                if (hidden.value) "****" else valueHolder.value
                            // weight(1f) gives the value text the row's remaining width, which
                            // pushes the visibility button to the end of the row.
                            Text(valueText, root.weight(1f), color = MaterialTheme.colorScheme.onPrimary, style = MaterialTheme.typography.bodyLarge)
                            // HiddenToggle and VisibilityIcon both receive the hidden state and
                            // this branch's mode.
                            IconButton(
                                HiddenToggle(hidden, model, 0),
                                colors = IconButtonDefaults.iconButtonColors(contentColor = MaterialTheme.colorScheme.onPrimary)
                            ) { VisibilityIcon(0, hidden)() }
                        }
                        Spacer(root.height(spacing.dp))
                        Row(root.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween, verticalAlignment = Alignment.CenterVertically) {
                            Text("Total Asset", color = MaterialTheme.colorScheme.onPrimary, style = MaterialTheme.typography.bodyLarge)
                        }
                        Row(root.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween, verticalAlignment = Alignment.CenterVertically) {
                            val isHidden = hidden.value
                            // Unchecked cast that holds only for a mode 0 object. For example, if
                            // formatAmount returns 12.50, the line reads 12.50 VEC, and while
                            // hidden it reads only ****.
                            val wallet = walletData as Account
                            val totalText = if (isHidden) "****" else formatAmount(wallet.balance).plus(" VEC")
                            Text(totalText, color = MaterialTheme.colorScheme.onPrimary, style = MaterialTheme.typography.headlineSmall)
                        }
                    }
                    Spacer(root.height(spacing.dp))
                    // The same Account as the header total; the action row and the activity list
                    // below use it.
                    val wallet = walletData as Account
                    Row(root.fillMaxWidth().padding(horizontal = 24.dp), horizontalArrangement = Arrangement.Center, verticalAlignment = Alignment.CenterVertically) {
                        val scopeHolder = items as CoroutineScope
                        val host = entry as SnackbarHostState
                        val context = settings as Context
                        // Copy gets a UiActionHandler built from the context, the account, the
                        // coroutine scope and the snackbar host, with code 7.
                        ActionButton("Copy", Icons.Outlined.CopyAll, UiActionHandler(context, wallet, scopeHolder, host, 7))
                        // Keeps the action buttons 16 apart.
                        Spacer(root.width(16.dp))
                        // In mode 0 label is the address string, and it is inserted into each
                        // route as is; for example, the address abc gives transfer/abc.
                        val address = amountLabel as String
                        val nav: NavController = navigator
                        // Each lambda captures nav and the address from this composition, so a tap
                        // navigates with those values.
                        ActionButton("Send", Icons.AutoMirrored.Filled.Send) { nav.navigate("transfer/$address") }
                        Spacer(root.width(16.dp))
                        ActionButton("Buy", Icons.Outlined.ShoppingCart) { nav.navigate("shop_coins/$address") }
                        Spacer(root.width(16.dp))
                        ActionButton("Sell", Icons.Outlined.Sell) { nav.navigate("create_sell_order/$address") }
                    }
                    Spacer(root.height(spacing.dp))
                    Column(root.padding(24.dp)) {
                        Text("Wallet Activities", style = MaterialTheme.typography.titleLarge)
                        // Rows appear newest first. An empty list leaves only the heading.
                        for (activity in wallet.chain.asReversed()) {
                            // Every row receives the same address string and an empty click
                            // lambda.
                            TransactionItem(amountLabel as String, activity) {}
                        }
                    }
                }
            }
            else -> {
                // Used both as the heading text and as the name passed to every WalletRow.
                val name = title
                // Same state object as hidden; the total line below reads it through this name.
                val hiddenHolder: MutableState<Boolean> = hidden
                // Same padding and scroll setup as the single-account layout.
                Column(root.padding(padding).verticalScroll(rememberScrollState())) {
                    val spacing = 32f
                    Column(
                        root.background(MaterialTheme.colorScheme.primary, backgroundShape).padding(spacing.dp),
                        verticalArrangement = Arrangement.spacedBy(8.dp)
                    ) {
                        Row(horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically) {
                            Box {
                                IconButton(
                                    MenuToggle(menuRef, 3),
                                    colors = IconButtonDefaults.iconButtonColors(contentColor = MaterialTheme.colorScheme.onPrimary)
                                ) { ListMenuIcon.content() }
                                // Codes 3 and 4 pair this branch's button and menu, in place of
                                // the 1 and 2 used in mode 0.
                                DropdownMenu(menuRef.element.value, MenuToggle(menuRef, 4)) {
                                    DropdownMenuContent(menuRef.element, model, 1)(this)
                                }
                            }
                            val heading = name + "  "
                            Text(heading, color = MaterialTheme.colorScheme.onPrimary, style = MaterialTheme.typography.bodyLarge)
                            val valueText =
                                if (hidden.value) "****" else valueHolder.value
                            Text(valueText, root.weight(1f), color = MaterialTheme.colorScheme.onPrimary, style = MaterialTheme.typography.bodyLarge)
                            IconButton(
                                HiddenToggle(hidden, model, 1),
                                colors = IconButtonDefaults.iconButtonColors(contentColor = MaterialTheme.colorScheme.onPrimary)
                            ) { VisibilityIcon(1, hidden)() }
                        }
                        Spacer(root.height(spacing.dp))
                        Row(root.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween, verticalAlignment = Alignment.CenterVertically) {
                            Text("Total Asset", color = MaterialTheme.colorScheme.onPrimary, style = MaterialTheme.typography.bodyLarge)
                        }
                        Row(root.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween, verticalAlignment = Alignment.CenterVertically) {
                            // element.value is read at composition, and the VEC suffix is appended
                            // in both cases. For example, 25.00 with hidden false gives 25.00 VEC,
                            // and with hidden true it gives **** VEC.
                            val totalText = (
                                if (hiddenHolder.value) "****"
                                else (amountLabel as Ref.ObjectRef<MutableState<String>>).element.value
                            ) + " VEC"
                            Text(totalText, color = MaterialTheme.colorScheme.onPrimary, style = MaterialTheme.typography.headlineSmall)
                        }
                    }
                    Spacer(root.height(spacing.dp))
                    val nav: NavController = navigator
                    Row(root.fillMaxWidth().padding(horizontal = 24.dp), horizontalArrangement = Arrangement.Center, verticalAlignment = Alignment.CenterVertically) {
                        // Add and New each wrap the same NavController in a NavigationAction, with
                        // codes 23 and 24.
                        ActionButton("Add", Icons.Outlined.Add, NavigationAction(nav, 23))
                        // These buttons sit 74 apart, compared with 16 between the buttons in the
                        // single-account row.
                        Spacer(root.width(74.dp))
                        ActionButton("New", Icons.Outlined.Check, NavigationAction(nav, 24))
                    }
                    Spacer(root.height(spacing.dp))
                    // Centering keeps the spinner, the heading and the rows aligned on the
                    // column's middle.
                    Column(root.padding(24.dp).fillMaxWidth(), horizontalAlignment = Alignment.CenterHorizontally) {
                        // Show a spinner while wallets are still being loaded.
                        if ((walletData as ProfileUiState).isLoading || (settings as WalletUiState).isLoading) {
                            // Shows if either flag is set.
                            CircularProgressIndicator(root.size(50.dp), MaterialTheme.colorScheme.primary)
                        }
                        // The heading comes after the spinner, so while loading the spinner
                        // appears above it.
                        Text("Wallet List", style = MaterialTheme.typography.titleLarge)
                        // An empty list draws only the heading, plus the spinner while loading.
                        for (wallet in items as List<Account>) {
                            // entry and the hidden flag are re-read for each wallet, yet within
                            // one pass every row gets the same rate and the same hidden flag.
                            val priceInfo = entry as CurrencyRate
                            // usdRate and ngnPerUsd both come from the same CurrencyRate and are
                            // passed together to each row.
                            val rate: BigDecimal = priceInfo.usdRate
                            val isHidden = hiddenHolder.value
                            val action = NavActions(nav, wallet, 17)
                            // Every card receives the screen title as name, and its own NavActions
                            // with code 17.
                            WalletRow(wallet, name, rate, priceInfo.ngnPerUsd, isHidden, action)
                        }
                    }
                }
            }
        }
    }
}
