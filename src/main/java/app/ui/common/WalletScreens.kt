/*
 * Drives the wallet list screen: it collects profile, account, rate and wallet state from three
 * ViewModels, keeps local Compose state for the converted balance, and hands all of it to
 * WalletScreenContent inside AppScaffold. Every resume refreshes the three ViewModels. Once the
 * account is loaded, the wallets are fetched, walletTotalCoroutine totals each new wallet list,
 * and a currency change reconverts the total through updateConvertedAmount. Wallet errors appear
 * as snackbars on a host state remembered here.
 */
package app.ui.common

import android.util.Log
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.navigation.NavController
import app.components.AppScaffold
import app.format.formatAmount
import app.general.GeneralViewModel
import app.model.CurrencyRate
import app.profile.ProfileViewModel
import app.wallet.WalletViewModel
import app.wallet2.WalletScreenContent
import app.wallet2.walletTotalCoroutine
import java.math.BigDecimal
import kotlin.jvm.internal.Ref

@Composable
fun WalletListScreen(
    navController: NavController,
    walletViewModel: WalletViewModel,
    profileViewModel: ProfileViewModel,
    generalViewModel: GeneralViewModel
) {
    val lifecycleOwner = LocalLifecycleOwner.current
    val settingsData = profileViewModel.iOwnerProfileData.collectAsState().value
    val transferAccount = profileViewModel.iPayoutAccount.collectAsState().value
    val priceList = generalViewModel.rates.collectAsState().value

    // Local state management
    val show = Ref.ObjectRef<MutableState<Boolean>>()
    // A new Ref box is made on each recomposition, but its element is the remembered state, so the
    // value survives; the box lets callees receive the holder itself.
    show.element = remember { mutableStateOf(false) }
    val walletItems = walletViewModel.wallets.collectAsState().value
    val walletState = walletViewModel.uiStateReadOnly.collectAsState().value
    val ctx = LocalContext.current
    val nairaAmount = Ref.ObjectRef<MutableState<BigDecimal>>()
    nairaAmount.element = remember { mutableStateOf(BigDecimal.ZERO) }
    val reversePaymentAddress = Ref.ObjectRef<MutableState<String>>()
    reversePaymentAddress.element = remember { mutableStateOf("") }
    val scope = rememberCoroutineScope()
    val hostState = remember { SnackbarHostState() }
    val currencyCode = walletViewModel.currency.collectAsState().value
    val convertedAmount = remember { mutableStateOf("") }
    val message = walletViewModel.balanceHidden.collectAsState().value
    val showMessage = remember { mutableStateOf(false) }

    // This runs when message changes. An empty message never sets showMessage back to false.
    LaunchedEffect(message) {
        if (message.isNotEmpty()) {
            // For example, "1" turns the message on and "0" turns it off.
            showMessage.value = message == "1"
        }
    }

    // Keyed on a constant, so the observer is added once per entry into composition rather than on
    // every recomposition.
    DisposableEffect(true) {
        val observer = LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_RESUME) {
                profileViewModel.refresh()
                walletViewModel.refresh()
                generalViewModel.refresh()
            }
        }
        // The observer is removed in onDispose, so the ViewModels stop refreshing once this
        // composable leaves composition.
        lifecycleOwner.lifecycle.addObserver(observer)
        onDispose {
            lifecycleOwner.lifecycle.removeObserver(observer)
        }
    }

    // Re-runs when the loaded flag or settingsData changes, so a new profile reloads the wallets.
    LaunchedEffect(transferAccount.isLoaded, settingsData) {
        // The == true check treats null as not loaded.
        if (transferAccount.isLoaded == true) {
            walletViewModel.loadWallets(settingsData)
        }
    }

    LaunchedEffect(walletState.hasError) {
        // Keyed on hasError, so the snackbar shows when it turns true; a second error while it
        // stays true shows nothing.
        if (walletState.hasError == true) {
            // A null error message is shown as an empty snackbar.
            hostState.showSnackbar(walletState.errorMessage ?: "")
        }
    }

    // The converted amount is recomputed only when walletItems or currencyCode change.
    LaunchedEffect(walletItems) {
        // Resets the total to zero before walletTotalCoroutine gets the holder and the rates.
        nairaAmount.element.value = BigDecimal.ZERO
        walletTotalCoroutine(
            walletItems,
            nairaAmount,
            reversePaymentAddress,
            currencyCode,
            convertedAmount,
            priceList
        )
    }

    // Uses nairaAmount as it stands when this starts; priceList is also captured at launch, so a
    // later rate change alone does not reconvert.
    LaunchedEffect(currencyCode) {
        updateConvertedAmount(
            currencyCode,
            convertedAmount,
            nairaAmount,
            priceList
        )
    }

    AppScaffold(
        hostState,
        {
            ScreenScaffold("Wallets", navController)
        },
        {
            // WalletScreenContent returns a composable lambda, which is invoked at once so the
            // content draws in this slot.
            handleSuccess ->
            WalletScreenContent(
                handleSuccess,
                currencyCode,
                showMessage,
                convertedAmount,
                show,
                walletViewModel,
                reversePaymentAddress,
                navController,
                transferAccount,
                walletState,
                walletItems,
                priceList
            )
            .invoke()
        }
    )
}

/**
 * Writes the formatted conversion of the stored total into its second argument, convertedAmount at
 * the call above; the total in nairaAmount is only read.
 */
fun updateConvertedAmount(
    currentCoin: String,
    reversePaymentAddress: MutableState<String>,
    nairaAmount: Ref.ObjectRef<MutableState<BigDecimal>>,
    priceList: CurrencyRate
) {
    // NGN: amount × usdRate × nairaRate. For example, 10 × 2 × 1500 = 30000. USD: amount ×
    // usdRate, so 10 × 2 = 20. The match is case-sensitive, and any other code leaves the value
    // unchanged.
    if (currentCoin.equals("NGN")) {
        val value = nairaAmount.element.value
        // BigDecimal multiply is exact, and the result's scale is the sum of the operands' scales.
        val converted = value.multiply(priceList.usdRate)
            .multiply(priceList.ngnPerUsd)
        // The product is not rounded here; formatAmount decides how many digits show.
        reversePaymentAddress.value = formatAmount(converted)
    } else if (currentCoin.equals("USD")) {
        val value = nairaAmount.element.value
        val converted = value.multiply(priceList.usdRate)
        reversePaymentAddress.value = formatAmount(converted)
    }
}
