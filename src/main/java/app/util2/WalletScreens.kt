/*
 * Builds the wallet screen and its pieces. WalletScreen resolves the address, gathers wallet, UI,
 * currency, hidden-balance and rate state from the two view models, and keeps local state for
 * dialogs, the send form and the converted balance. Lifecycle and launched effects do four jobs:
 * they reload the wallet on resume, sync the hidden-balance flag, announce a finished transfer and
 * recompute the converted balance. WalletScreenContent then draws the body. NavScreen is the
 * back-arrow top bar, TransactionItem draws one transfer row, and updateConvertedBalance turns the
 * balance into NGN or USD text.
 */
package app.util2

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.navigation.NavController
import app.components.AppScaffold
import app.format.formatAmount
import app.general.GeneralViewModel
import wallet.domain.Account
import wallet.domain.GetWalletReq
import wallet.domain.TBlock
import app.model.CurrencyRate
import app.theme.ReceivedColor
import app.theme.SentColor
import app.wallet.WalletViewModel
import app.wallet.loadWalletTask
import app.wallet2.WalletScreenContent
import app.wallet2.setBooleanFlagCoroutine
import kotlinx.coroutines.launch
import java.math.BigDecimal
import kotlin.jvm.internal.Ref

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun NavScreen(route: String, navController: NavController) {
    // The title shows the route text as given, and the back arrow pops the navigation back stack.
    TopAppBar(
        title = { Text(text = route) },
        navigationIcon = {
            IconButton(onClick = { navController.popBackStack() }) {
                Icon(imageVector = Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "Back")
            }
        }
    )
}

@Composable
fun WalletScreen(
    generalViewModel: GeneralViewModel,
    navController: NavController,
    walletAddress: String,
    walletViewModel: WalletViewModel
) {
    // The wallet list opens a wallet by its id (NavActions): the listed wallet gives its address.
    val walletAddress = walletViewModel.wallets.value.find { it.id == walletAddress }?.address ?: walletAddress
    val lifecycleOwner = LocalLifecycleOwner.current
    var showSendDialog = remember { mutableStateOf(false) }
    // Each collectAsState(...).value read subscribes this composable, so a new wallet, wallet
    // list, UI state, currency, hidden flag or rate set recomposes the screen.
    val account = walletViewModel.wallet.collectAsState().value
    val transactionList = walletViewModel.wallets.collectAsState().value
    val uiState = walletViewModel.uiStateReadOnly.collectAsState().value
    val context = LocalContext.current
    val sendAmount = remember { mutableStateOf(BigDecimal.ZERO) }
    val recipientAddress = remember { mutableStateOf("") }
    val scope = rememberCoroutineScope()
    val snackbarHostState = remember { SnackbarHostState() }
    val currency = walletViewModel.currency.collectAsState().value
    val convertedBalance = remember { mutableStateOf("") }
    val message = walletViewModel.balanceHidden.collectAsState().value
    val showStatusDialog = remember { mutableStateOf(false) }
    val rates = generalViewModel.rates.collectAsState().value
    val scrollState = rememberScrollState()

    // The constant key registers the observer once for the life of this composition.
    DisposableEffect(true) {
        // The observer captures the address resolved on the first composition, because the
        // constant key never rebuilds it.
        val observer = LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_RESUME) {
                // ON_RESUME also arrives when the screen first starts, so the wallet loads on
                // entry and after every return to the foreground.
                walletViewModel.loadWalletTask(GetWalletReq(walletAddress))
            }
        }
        lifecycleOwner.lifecycle.addObserver(observer)
        // Removing the observer here stops a disposed screen from reloading the wallet.
        onDispose { lifecycleOwner.lifecycle.removeObserver(observer) }
    }

    // Keyed on the stored hidden-balance choice ("1" hidden, "0" shown).
    LaunchedEffect(message) {
        // setBooleanFlagCoroutine gets the stored choice and the status-dialog state, and runs
        // again each time the stored choice changes.
        setBooleanFlagCoroutine(message, showStatusDialog)
    }

    // The effect runs whenever the transfer flag changes; only a true value shows the snackbar,
    // and false or null does nothing.
    LaunchedEffect(uiState.isTransferSuccessful) {
        if (uiState.isTransferSuccessful == true) {
            // showSnackbar suspends until the snackbar is dismissed, so it runs in the screen's
            // scope: resetUiState is called at once, and the message keeps showing if this effect
            // restarts.
            scope.launch { snackbarHostState.showSnackbar("Transaction sent") }
            walletViewModel.resetUiState()
        }
    }

    // Recompute the converted balance whenever the account or the selected currency changes
    LaunchedEffect(account) {
        // rates is read when the effect runs but is not a key, so a change in rates alone does not
        // recompute the text.
        updateConvertedBalance(currency, convertedBalance, account, rates)
    }

    LaunchedEffect(currency) {
        updateConvertedBalance(currency, convertedBalance, account, rates)
    }

    // WalletScreenContent returns a composable that is invoked at once with the trailing (). The
    // send-dialog state goes in a Ref.ObjectRef whose element is that same MutableState, so writes
    // through the holder change the dialog flag.
    AppScaffold(
        snackbarHostState = snackbarHostState,
        topBar = { NavScreen(route = "Wallet", navController = navController) },
        content = { padding ->
            WalletScreenContent(
                padding,
                currency,
                showStatusDialog,
                convertedBalance,
                Ref.ObjectRef<MutableState<Boolean>>().apply { element = showSendDialog },
                walletViewModel,
                account,
                context,
                scope,
                snackbarHostState,
                navController,
                walletAddress
            )()
        }
    )
}

@Composable
fun TransactionItem(walletAddress: String, transaction: TBlock, onClick: () -> Unit) {
    // A transfer to the own address counts as sent, because only the sender is compared.
    val isSend = transaction.sender == walletAddress
    val transactionType = if (isSend) "Sent" else "Received"

    // The row holds the icon card with + or -, then the type and the counterparty in a weighted
    // column that takes the remaining width, then the amount.
    Row(
        modifier = Modifier.padding(top = 16.dp),
        horizontalArrangement = Arrangement.spacedBy(16.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Card(
            onClick = {},
            modifier = Modifier.size(50.dp),
            colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.primary)
        ) {
            Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                Text(text = if (isSend) "-" else "+")
            }
        }
        Row(verticalAlignment = Alignment.CenterVertically) {
            Column(modifier = Modifier.weight(1f)) {
                Text(
                    text = transactionType,
                    style = MaterialTheme.typography.titleSmall
                )
                // The counterparty is the other side of the transfer: the receiver for a sent one,
                // the sender for a received one.
                Text(
                    text = if (isSend) transaction.receiver else transaction.sender,
                    style = MaterialTheme.typography.bodySmall
                )
            }
            Column {
                // The amount is colored SentColor or ReceivedColor by the same sender check.
                Text(
                    text = formatAmount(transaction.amount) + " VEC",
                    color = if (isSend) SentColor else ReceivedColor,
                    style = MaterialTheme.typography.bodyMedium
                )
            }
        }
    }
}

fun updateConvertedBalance(
    currency: String,
    value: MutableState<String>,
    account: Account,
    rate: CurrencyRate
) {
    // Currencies other than NGN and USD leave the value unchanged. For example, a balance of 10
    // with usdRate 0.5 and ngnPerUsd 1500 gives 5 USD or 7500 NGN.
    if (currency == "NGN") {
        // BigDecimal multiplication keeps the full precision of both factors; only formatAmount
        // decides how the result is shown.
        val decimal = account.balance.multiply(rate.usdRate)
        val decimal1 = decimal.multiply(rate.ngnPerUsd)
        value.value = formatAmount(decimal1)
    } else if (currency == "USD") {
        val decimal = account.balance.multiply(rate.usdRate)
        value.value = formatAmount(decimal)
    }
}
