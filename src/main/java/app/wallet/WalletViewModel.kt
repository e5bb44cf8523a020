/*
 * Holds the wallet screen's state as mutable flows exposed read-only, and starts wallet loading
 * and wallet creation that write into those flows. The task extensions also write into the same
 * flows. Currency and the hidden-balance flag live in the app's private SharedPreferences and are
 * copied into flows on load, refresh or set. Loading wallets records its argument so the
 * no-argument overload can repeat the last load.
 */
package app.wallet

import android.app.Application
import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import auth.TokenStore
import com.milenex.general.data.APIService
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.serialization.json.Json
import wallet.domain.Account
import wallet.domain.AddWalletReq
import wallet.domain.GetWalletReq
import wallet.domain.WalletUiState

class WalletViewModel(
    internal val application: Application,
    internal val apiService: APIService,
    internal val jsonService: Json,
    internal val dataSource: TokenStore,
    internal val blockchainAPIService: APIService,
): ViewModel() {

    /**
     * Starts as a default Account until a load publishes one.
     */
    internal val walletFlow = MutableStateFlow(Account())
    val wallet = walletFlow.asStateFlow()
    internal val walletsFlow = MutableStateFlow(listOf<Account>())
    val wallets = walletsFlow.asStateFlow()
    private val tagFlow = MutableStateFlow("")
    private val uiState = WalletUiState()
    /**
     * One UI state shared with the task extensions, which change it through update copies;
     * resetUiState swaps in a fresh default.
     */
    internal val uiStateFlow = MutableStateFlow(uiState)
    val uiStateReadOnly = uiStateFlow.asStateFlow()

    private val currencyFlow = MutableStateFlow("NGN")
    
    val currency = currencyFlow.asStateFlow()

    /**
     * The flag is kept as a string, and "0" is used whenever nothing is stored.
     */
    private val balanceHiddenFlow = MutableStateFlow("0")

    val balanceHidden = balanceHiddenFlow.asStateFlow()

    fun requestWallet(request: AddWalletReq) {
        uiStateFlow.update {
            // Set before the launch so the UI shows progress before the work starts.
            it.copy(isAddingWallet = true)
        }
        viewModelScope.launch {
            addWalletLauncher(this@WalletViewModel, request)
        }
    }

    fun loadWallets(walletsString: String) {
        // Recorded before the launch so a later loadWallets() repeats this exact argument.
        lastWalletsString = walletsString
        uiStateFlow.update {
            it.copy(isLoading = true)
        }
        viewModelScope.launch {
            getAllWalletsLauncher(walletsString, this@WalletViewModel)
        }
    }

    /** The wallets that loadWallets loaded last; a resume reloads them. */
    private var lastWalletsString: String? = null

    /** Reloads the wallets loaded last, if any were. */
    fun loadWallets() {
        // Does nothing when no earlier load recorded an argument.
        loadWallets(lastWalletsString ?: return)
    }

    /** The wallet screen's wallet: loads the one account of the request. */
    fun loadWallets(request: GetWalletReq) = loadWalletTask(request)

    fun loadCurrency() {
        val sharedPreferences = application
            .getSharedPreferences("app", Context.MODE_PRIVATE)

        // Falls back to NGN when no currency is stored, matching the flow's initial value.
        currencyFlow.value = sharedPreferences.getString("currency", null) ?: "NGN"
    }

    /** On resume: the stored currency and hidden-balance choices. */
    fun refresh() {
        loadCurrency()
        balanceHiddenFlow.value = application.getSharedPreferences("app", Context.MODE_PRIVATE)
            .getString("is_balance_hidden", null) ?: "0"
    }

    fun resetUiState() {
        // Builds a new default rather than reusing the uiState field.
        uiStateFlow.value = WalletUiState()
    }

    fun setBalanceHidden(status: String) {
        application
            .getSharedPreferences("app", Context.MODE_PRIVATE)
            .edit()
            .putString("is_balance_hidden", status)
            .apply()
        // Read back the stored value so the flow reflects what was persisted
        balanceHiddenFlow.value = application
            .getSharedPreferences("app", Context.MODE_PRIVATE)
            .getString("is_balance_hidden", null) ?: "0"
    }

    fun setCurrency(value: String) {
        application
            .getSharedPreferences("app", Context.MODE_PRIVATE)
            .edit()
            .putString("currency", value)
            .apply()
        // apply updates the in-memory preferences at once, so this read-back already sees the new
        // value.
        loadCurrency()
    }
}
