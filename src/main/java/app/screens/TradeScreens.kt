package app.screens

import android.widget.Toast
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import app.exchangerate.GetPaymentMethodsLauncher
import app.exchangerate.OrderViewModel
import app.loan.ui.OrderDetailsContent
import app.sellorder.PaymentMethodData
import app.ui.common.ScreenScaffold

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
    val paymentMethod = remember { mutableStateOf(PaymentMethodData(name = "Select payment method")) }
    val expanded = remember { mutableStateOf(false) }
    val paymentMethods = orderViewModel.paymentMethodList.collectAsState()
    val uiState = orderViewModel.uiState.collectAsState()
    DisposableEffect(true) { onDispose { orderViewModel.onScreenDisposed() } }
    LaunchedEffect(true) { GetPaymentMethodsLauncher(orderViewModel) }
    LaunchedEffect(uiState.value.isCreateOrderSuccess, uiState.value.isError) {
        if (uiState.value.isCreateOrderSuccess) {
            Toast.makeText(context, "Order created", Toast.LENGTH_SHORT).show()
            orderViewModel.onScreenDisposed()
            navController.popBackStack()
        } else if (uiState.value.isError) {
            Toast.makeText(context, uiState.value.errorMessage, Toast.LENGTH_SHORT).show()
            orderViewModel.onScreenDisposed()
        }
    }
    Scaffold(topBar = { ScreenScaffold("Sell Order", navController) }) { padding ->
        Column(Modifier.padding(padding).padding(16.dp).verticalScroll(rememberScrollState())) {
            OrderDetailsContent(
                amount, minAmount, contactPhone, walletPassword, paymentMethod, expanded, paymentMethods,
                context, orderViewModel, address, uiState
            )()
        }
    }
}
