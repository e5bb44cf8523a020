/*
 * Screens for trading coins and managing payment methods, all driven by one shared OrderViewModel.
 * Each screen collects the view model's flows as state. It reacts to one-shot flags in uiState,
 * such as success or error, with a toast and often with navigation. After reacting, it resets the
 * flag through onScreenDisposed, clearError or uiState.update. The reset matters because the
 * effects are keyed on these flags: a flag left true would not restart its effect when set again,
 * and it would fire at once on the next screen that reads it. Order lists and order details reload
 * through lifecycle effects tied to the lifecycle owner.
 */
package app.screens

import android.widget.Toast
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavController
import androidx.navigation.NavHostController
import app.components.LoadingIndicator
import app.dispatch.ComposeLambdaHost
import app.exchangerate.GetPaymentMethodsLauncher
import app.exchangerate.OrderViewModel
import app.exchangerate.cancelBuyOrderTask
import app.loan.ui.LoanOfferCard
import app.loan.ui.OrderDetailsContent
import app.loan.ui.OrderLifecycleEffect
import app.sellorder.OrderUiState
import app.sellorder.PaymentMethodData
import app.sellorder.SellOrder
import app.theme.OrderCardBackground
import app.ui.actions.ActionButtonContent
import app.ui.actions.InputCallback
import app.ui.actions.NavActions
import app.ui.actions.NavigationAction
import app.ui.actions.UiActionHandler
import app.ui.actions.UiActionLambda
import app.ui.common.ScreenScaffold
import app.ui.orderBookContent
import app.ui.screens.ComposeLambda
import app.ui.screens.ScreenListBuilder
import app.ui3.BuyOrderDetails
import app.ui3.OrderScreen
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Sells coins of the wallet [address]: amount, minimum amount, contact phone, the wallet's seed
 * phrase and one of my payment methods; "Create" sends the order (SubmitOrderAction).
 */
@Composable
fun CreateSellOrderScreen(navController: NavHostController, orderViewModel: OrderViewModel, address: String) {
    val context = LocalContext.current
    val amount = remember { mutableStateOf("") }
    val minAmount = remember { mutableStateOf("") }
    val contactPhone = remember { mutableStateOf("") }
    val walletPassword = remember { mutableStateOf("") }
    // The selection starts as a PaymentMethodData with only its name set; the other fields keep
    // their defaults.
    val paymentMethod = remember { mutableStateOf(PaymentMethodData(name = "Select payment method")) }
    val expanded = remember { mutableStateOf(false) }
    val paymentMethods = orderViewModel.paymentMethodList.collectAsState()
    val uiState = orderViewModel.uiState.collectAsState()
    // Resets the view model's screen state on leaving, whether or not the order was sent, so the
    // next screen sharing the view model does not start with this screen's flags.
    DisposableEffect(true) { onDispose { orderViewModel.onScreenDisposed() } }
    // Loads my payment methods once, for the picker.
    LaunchedEffect(true) { GetPaymentMethodsLauncher(orderViewModel) }
    // Keyed on both flags, so a change to either restarts it; success is checked first, so when
    // both are true only the success path runs.
    LaunchedEffect(uiState.value.isCreateOrderSuccess, uiState.value.isError) {
        if (uiState.value.isCreateOrderSuccess) {
            Toast.makeText(context, "Order created", Toast.LENGTH_SHORT).show()
            // Resetting before popBackStack keeps the success flag from firing again on the next
            // screen that uses this view model.
            orderViewModel.onScreenDisposed()
            navController.popBackStack()
        } else if (uiState.value.isError) {
            Toast.makeText(context, uiState.value.errorMessage, Toast.LENGTH_SHORT).show()
            // Only the state is reset here; the screen stays open, so the form can be sent again.
            orderViewModel.onScreenDisposed()
        }
    }
    Scaffold(topBar = { ScreenScaffold("Sell Order", navController) }) { padding ->
        Column(Modifier.padding(padding).padding(16.dp).verticalScroll(rememberScrollState())) {
            // OrderDetailsContent receives all the form state holders and returns a composable
            // lambda, which is called at once with ().
            OrderDetailsContent(
                amount, minAmount, contactPhone, walletPassword, paymentMethod, expanded, paymentMethods,
                context, orderViewModel, address, uiState
            )()
        }
    }
}

/** The top bar of the sell order screen. */
@Composable
fun OrdersTopBar(navController: NavController) {
    ScreenScaffold("Sell Order", navController)
}

/** The sell order screen (single_sell_order/{id}). */
@Composable
fun SingleSellOrderScreen(navController: NavHostController, orderViewModel: OrderViewModel, id: String) {
    OrderScreen(navController, orderViewModel, id)
}

/** Shows the view model's error message once, then clears it. */
@Composable
private fun OrderErrorToast(orderViewModel: OrderViewModel, uiState: State<OrderUiState>) {
    val context = LocalContext.current
    // Keyed on isError: clearError sets it false after the toast, so the next error changes the
    // key again and shows its own toast.
    LaunchedEffect(uiState.value.isError) {
        if (uiState.value.isError) {
            Toast.makeText(context, uiState.value.errorMessage, Toast.LENGTH_SHORT).show()
            orderViewModel.clearError()
        }
    }
}

/** A sell order of the order book: its card; a tap opens the order. */
@Composable
fun SellOrderItem(navController: NavController, order: SellOrder, orderViewModel: OrderViewModel) {
    Card(
        modifier = Modifier.padding(top = 10.dp).clickable(onClick = NavActions(navController, order, 12)),
        shape = RoundedCornerShape(10.dp),
        colors = CardDefaults.cardColors(containerColor = OrderCardBackground)
    ) {
        // ComposeLambdaHost returns the card body as a composable lambda, which is called here
        // inside the Card.
        ComposeLambdaHost(order, 6, orderViewModel)()
    }
}

/** My sell orders and my buy orders (my_orders), reloaded on resume. */
@Composable
fun MyOrdersScreen(navController: NavHostController, orderViewModel: OrderViewModel) {
    val lifecycleOwner = LocalLifecycleOwner.current
    // The effect is registered again if the lifecycle owner changes; OrderLifecycleEffect builds
    // it from the owner and this view model.
    DisposableEffect(lifecycleOwner, effect = OrderLifecycleEffect(lifecycleOwner, orderViewModel, 1))
    OrderErrorToast(orderViewModel, orderViewModel.uiState.collectAsState())
    Scaffold(topBar = { ScreenScaffold("My Orders", navController) }) { padding ->
        Column(Modifier.padding(padding).padding(16.dp)) {
            // Both my sell orders and my buy orders are passed as flows; orderBookContent returns
            // a composable lambda that is called at once.
            orderBookContent(navController, orderViewModel.mySellOrders, orderViewModel, orderViewModel.myBuyOrders)()
        }
    }
}

/**
 * The offers of the other users (shop_coins/{address}), loaded on resume; Buy on an offer opens its
 * sheet, whose Buy places a buy order for the wallet [address] and then opens that order.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ShopCoinsScreen(navController: NavHostController, orderViewModel: OrderViewModel, address: String) {
    val lifecycleOwner = LocalLifecycleOwner.current
    val context = LocalContext.current
    // Built by the same OrderLifecycleEffect as in MyOrdersScreen, but with 0 instead of 1.
    DisposableEffect(lifecycleOwner, effect = OrderLifecycleEffect(lifecycleOwner, orderViewModel, 0))
    val offers = orderViewModel.offers.collectAsState()
    val uiState = orderViewModel.uiState.collectAsState()
    OrderErrorToast(orderViewModel, uiState)
    // Reads singleBuyOrder when the flag changes; navigation needs both the flag and a loaded
    // order, and with no order the flag stays set.
    LaunchedEffect(uiState.value.isBuySuccess) {
        val order = orderViewModel.singleBuyOrder.value
        if (uiState.value.isBuySuccess && order != null) {
            Toast.makeText(context, "Buy order created", Toast.LENGTH_SHORT).show()
            // Clearing the flag before navigating stops this effect from sending the user to the
            // order again when they come back to this screen.
            orderViewModel.uiState.update { it.copy(isBuySuccess = false) }
            navController.navigate("single_buy_order/" + order.id)
        }
    }
    Scaffold(topBar = { ScreenScaffold("Shop Coins", navController) }) { padding ->
        LazyColumn(Modifier.padding(padding).padding(16.dp)) {
            // While offers load, the spinner is an extra first item; any offers already held are
            // still listed below it.
            if (uiState.value.isLoadingOffers) item { LoadingIndicator(Modifier.size(50.dp), MaterialTheme.colorScheme.primary) }
            items(offers.value) { offer ->
                val showDialog = remember { mutableStateOf(false) }
                val sheetState = rememberModalBottomSheetState()
                val amount = remember { mutableStateOf("") }
                Card(
                    modifier = Modifier.padding(top = 10.dp),
                    shape = RoundedCornerShape(10.dp),
                    colors = CardDefaults.cardColors(containerColor = OrderCardBackground)
                ) {
                    // The lambda from LoanOfferCard takes the Card's ColumnScope, passed here as
                    // this.
                    LoanOfferCard(showDialog, sheetState, offer, orderViewModel, amount, context, address, showDialog)(this)
                }
            }
        }
    }
}

/**
 * A buy order (single_buy_order/{id}), loaded on resume with the sell order it was placed on: its
 * status, where to pay, and the buyer's or the seller's next step (Confirm Transaction: the buyer
 * says the payment was made, then the seller confirms it; the buyer may Cancel until paying).
 */
@Composable
fun SingleBuyOrderScreen(navController: NavHostController, orderViewModel: OrderViewModel, id: String) {
    val lifecycleOwner = LocalLifecycleOwner.current
    // The effect is registered again when the lifecycle owner changes; it is built from this
    // order's id and the singleBuyOrder state.
    DisposableEffect(
        lifecycleOwner,
        effect = ScreenListBuilder(lifecycleOwner, orderViewModel, id, orderViewModel.singleBuyOrder, 6)
            as DisposableEffectScope.() -> DisposableEffectResult
    )
    val uiState = orderViewModel.uiState.collectAsState()
    OrderErrorToast(orderViewModel, uiState)
    // Either of these may be null; a null order keeps the spinner up below, and a null sell order
    // hides the sell order row and the seller's button.
    val order = orderViewModel.singleBuyOrder.value
    val sellOrder = orderViewModel.singleSellOrder.value
    val userName = orderViewModel.currentUserName.value
    Scaffold(topBar = { ScreenScaffold("Order details", navController) }) { padding ->
        Column(
            Modifier.padding(padding).padding(16.dp).verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.spacedBy(10.dp)
        ) {
            // Nothing below the spinner is drawn while the order is missing or loading, because
            // return@Column ends the Column's content early.
            if (order == null || uiState.value.isLoading) {
                LoadingIndicator(Modifier.size(50.dp), MaterialTheme.colorScheme.primary)
                return@Column
            }
            Card(shape = RoundedCornerShape(10.dp), colors = CardDefaults.cardColors(containerColor = OrderCardBackground)) {
                BuyOrderDetails(order, orderViewModel)
            }
            // The sell order is shown only when its id matches this buy order's orderId, so a sell
            // order for a different order, still held in the shared view model, is not shown.
            if (sellOrder != null && sellOrder.id == order.orderId) ActionButtonContent(10, orderViewModel.singleSellOrder)(null)
            // An order is open while it is neither cancelled nor confirmed; every action below
            // needs it open.
            val isOpen = !order.isCancelled && !order.isConfirmed
            // The buyer is recognised by comparing user names.
            val isBuyer = userName == order.userName
            if (isOpen && order.isPaid) Text("Paid, waiting for the seller to confirm")
            // The buyer gets Confirm while the order is unpaid; anyone else gets it only once it
            // is paid, and only if they own the sell order. Example: buyer a, seller b, paid
            // order. For a, isBuyer is true and isPaid is true, so there is no button. For b,
            // isBuyer is false, isPaid is true and sellOrder.userName is b, so the button shows.
            if (isOpen && (if (isBuyer) !order.isPaid else order.isPaid && sellOrder?.userName == userName)) {
                Button(
                    onClick = UiActionHandler(orderViewModel.currentUserName, orderViewModel.singleBuyOrder, orderViewModel, orderViewModel.singleSellOrder, 5),
                    colors = ButtonDefaults.buttonColors(containerColor = MaterialTheme.colorScheme.primary)
                ) { ActionButtonContent(8, uiState)(this) }
            }
            if (isOpen && isBuyer && !order.isPaid) {
                // Launched in viewModelScope, so the cancel call keeps running if the screen
                // leaves composition.
                Button(onClick = { orderViewModel.viewModelScope.launch { cancelBuyOrderTask(orderViewModel, order.id) } }) {
                    ActionButtonContent(9, uiState)(this)
                }
            }
        }
    }
}

/** A payment method of mine: its name, bank and account; the bin deletes it. */
@Composable
fun PaymentMethodItem(paymentMethod: PaymentMethodData, orderViewModel: OrderViewModel) {
    Card(Modifier.fillMaxWidth().padding(top = 10.dp)) {
        Row(
            Modifier.fillMaxWidth().padding(10.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Column {
                ComposeLambda(5, paymentMethod)()
                Text(paymentMethod.bankName, style = MaterialTheme.typography.bodySmall)
                Text(paymentMethod.accountNumber + " " + paymentMethod.accountName, style = MaterialTheme.typography.bodySmall)
            }
            // The delete handler comes from NavActions; the list reloads only after the view model
            // reports a successful delete, through the effect in MyPaymentMethodScreen.
            IconButton(onClick = NavActions(orderViewModel, 13, paymentMethod)) { Icon(Icons.Filled.Delete, "Delete") }
        }
    }
}

/** My payment methods (my_payment_method); + adds one, a deleted one leaves the list. */
@Composable
fun MyPaymentMethodScreen(navController: NavHostController, orderViewModel: OrderViewModel) {
    val context = LocalContext.current
    val paymentMethods = orderViewModel.paymentMethodList.collectAsState()
    val uiState = orderViewModel.uiState.collectAsState()
    // Loads the list once on entry; after a delete, the effect below loads it again.
    LaunchedEffect(true) { GetPaymentMethodsLauncher(orderViewModel) }
    // Keyed on all three flags, so a change to any of them restarts the effect.
    LaunchedEffect(uiState.value.isDeletePaymentMethodSuccess, uiState.value.isDeletePaymentMethodError, uiState.value.isGetPaymentMethodsError) {
        val state = uiState.value
        if (state.isDeletePaymentMethodSuccess) {
            Toast.makeText(context, "Payment method deleted", Toast.LENGTH_SHORT).show()
            // Reloads the list so the deleted method disappears, then clears the flag so it can
            // fire for the next delete.
            GetPaymentMethodsLauncher(orderViewModel)
            orderViewModel.uiState.update { it.copy(isDeletePaymentMethodSuccess = false) }
        } else if (state.isDeletePaymentMethodError || state.isGetPaymentMethodsError) {
            // When both errors are set, the delete message is shown; both flags are then cleared
            // together, so the get error's message is not shown in that case.
            val message = if (state.isDeletePaymentMethodError) state.deletePaymentMethodMessage else state.getPaymentMethodsMessage
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
            orderViewModel.uiState.update { it.copy(isDeletePaymentMethodError = false, isGetPaymentMethodsError = false) }
        }
    }
    Scaffold(
        topBar = { ScreenScaffold("Payment Methods", navController) },
        floatingActionButton = {
            FloatingActionButton(onClick = NavigationAction(navController, 19)) { Icon(Icons.Filled.Add, "Add Payment Method") }
        }
    ) { padding ->
        LazyColumn(Modifier.padding(padding).padding(16.dp)) {
            items(paymentMethods.value) { PaymentMethodItem(it, orderViewModel) }
        }
    }
}

/** Adds a payment method (create_payment_method): "Add Payment Option" checks and sends the form. */
@Composable
fun CreatePaymentMethodScreen(navController: NavHostController, orderViewModel: OrderViewModel) {
    val context = LocalContext.current
    val name = remember { mutableStateOf("") }
    val bankName = remember { mutableStateOf("") }
    val accountName = remember { mutableStateOf("") }
    val accountNumber = remember { mutableStateOf("") }
    val description = remember { mutableStateOf("") }
    val uiState = orderViewModel.uiState.collectAsState()
    // Resets the view model's screen state on any way of leaving, including Back, so the success
    // flag is not still set the next time.
    DisposableEffect(true) { onDispose { orderViewModel.onScreenDisposed() } }
    OrderErrorToast(orderViewModel, uiState)
    LaunchedEffect(uiState.value.isAddPayMethSuccessful) {
        if (uiState.value.isAddPayMethSuccessful) {
            Toast.makeText(context, "Payment method added", Toast.LENGTH_SHORT).show()
            orderViewModel.onScreenDisposed()
            navController.popBackStack()
        }
    }
    Scaffold(topBar = { ScreenScaffold("Add Payment Method", navController) }) { padding ->
        Column(
            Modifier.padding(padding).padding(16.dp).verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.spacedBy(20.dp)
        ) {
            // Each field's position in this list fixes its InputCallback code as 14 + index:
            // Payment name gets 14 and Account number gets 17. Reordering the list changes which
            // code a field uses.
            listOf(name to "Payment name", bankName to "Bank name", accountName to "Account name", accountNumber to "Account number", description to "Description")
                .forEachIndexed { index, (field, label) ->
                    OutlinedTextField(
                        value = field.value,
                        onValueChange = InputCallback(14 + index, field),
                        modifier = Modifier.fillMaxWidth(),
                        placeholder = { Text(label) },
                        shape = RoundedCornerShape(20.dp),
                    )
                }
            // The click handler receives all five field states, the context and the view model.
            Button(
                onClick = UiActionLambda(context, name, bankName, accountName, accountNumber, description, orderViewModel),
                modifier = Modifier.size(250.dp, 50.dp)
            ) { ActionButtonContent(5, uiState)(this) }
        }
    }
}
