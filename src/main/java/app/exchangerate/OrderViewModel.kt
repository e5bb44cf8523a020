/*
 * Holds the order screens' state: payment methods, the shop's offers, my orders and the open buy
 * and sell orders. Some are StateFlows and some are Compose states. Every call goes through
 * request, which adds the token header and turns failures into isError and errorMessage. refresh,
 * loadOrders and readTask combine request with the tasks in OrderTasks. primaryTask reads orderId,
 * so setOrderId or loadOrder must run before it.
 */
package app.exchangerate

import android.app.Application
import android.content.Context
import android.util.Log
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.sellorder.BuyOrder
import app.sellorder.OrderUiState
import app.sellorder.PendingOrder
import app.sellorder.PaymentMethodData
import app.sellorder.SellOrder
import auth.TokenStore
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.milenex.general.data.APIService
import com.milenex.general.domain.GenericResp
import io.sentry.Sentry
import io.sentry.SentryLevel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import retrofit2.Response

/**
 * Payment methods, sell orders (the shop's offers) and buy orders. Actions receive this instance
 * and change its state directly, which is why the flows and apiService are public.
 */
class OrderViewModel(
    val tokenStore: TokenStore,
    val application: Application,
    val apiService: APIService
) : ViewModel() {

    val context: Context get() = application

    val uiState = MutableStateFlow(OrderUiState())
    /**
     * _uiState and orderState return the same flow as uiState.
     */
    val _uiState = uiState
    val orderState = uiState

    val paymentMethodList = MutableStateFlow<List<PaymentMethodData>>(emptyList())
    val offers = MutableStateFlow<List<SellOrder>>(emptyList())
    val pendingOrder = MutableStateFlow(PendingOrder())

    // Compose states: the order screens hand them to their click actions and lists.
    val mySellOrders = mutableStateOf<List<SellOrder>>(emptyList())
    val myBuyOrders = mutableStateOf<List<BuyOrder>>(emptyList())
    val singleBuyOrder = mutableStateOf<BuyOrder?>(null)
    val singleSellOrder = mutableStateOf<SellOrder?>(null)
    val currentUserName = mutableStateOf<String?>("")

    /** The order that the order screen shows; its loads read it. */
    var orderId: String = ""
        private set

    fun setOrderId(id: String) {
        orderId = id
    }

    /** Clears the flags of the screen that was left, so the next one shows no stale message. */
    fun onScreenDisposed() {
        // Replaces the whole state, which resets the loading flags too.
        uiState.value = OrderUiState()
    }

    /** Reloads my sell orders and my buy orders, and the naira rate that their cards show. */
    fun refresh() {
        viewModelScope.launch {
            // System data loads first. The two order lists then load one after the other, and a
            // list that fails keeps its old value.
            fetchSystemDataTask(this@OrderViewModel)
            request { apiService.getMySellOrders(it) }?.let { mySellOrders.value = it }
            request { apiService.getMyBuyOrders(it) }?.let { myBuyOrders.value = it }
        }
    }

    /** Loads the sell order [id] of the sell order screen, with the buy orders placed on it, and the naira rate. */
    fun loadOrders(id: String) {
        // A pending order with another id is cleared at once, so the previous order is not shown
        // while this one loads. The same id keeps its order.
        if (pendingOrder.value.order?.id != id) pendingOrder.value = PendingOrder()
        viewModelScope.launch {
            fetchSystemDataTask(this@OrderViewModel)
            val order = request { apiService.getSingleSellOrder(id, it) }
            // On failure the order already held is kept. The second argument is true whether or
            // not the load succeeded.
            pendingOrder.value = PendingOrder(order ?: pendingOrder.value.order, true)
        }
    }

    fun clearError() {
        uiState.update { it.copy(isError = false, errorMessage = "") }
    }

    /** Clears the results that the sell order screen has shown (cancelled, success message). */
    fun clearStatus() {
        uiState.update { it.copy(isCancelSuccess = false, hasSuccess = false, successMessage = "") }
    }

    /** The value of [amount] coins in naira, at the rate cached from the system data. */
    fun toNaira(amount: Double): Double {
        val rate = context.getSharedPreferences("exchange_rates", Context.MODE_PRIVATE).getString("NGN", null)
        // A missing or unreadable NGN rate counts as 0.0, so the result is 0. Example: 10 coins at
        // a stored rate of 1500 give 15000.0.
        return amount * (rate?.toDoubleOrNull() ?: 0.0)
    }

    /**
     * Runs one authenticated request and returns its data; on failure the server's message, or
     * "Network error", goes to uiState and null is returned.
     */
    suspend fun <T> request(call: suspend (Map<String, String>) -> Response<GenericResp<T>>): T? {
        try {
            val response = call(mapOf("Authorization" to tokenStore.token()))
            // A successful reply with no body or no data also returns null, but sets no error.
            if (response.isSuccessful) return response.body()?.data
            // A missing or unreadable error body throws here or on the next line, and the catch
            // below reports it as Network error.
            val error: GenericResp<String> = Gson().fromJson(
                response.errorBody()?.string(), object : TypeToken<GenericResp<String>>() {}.type
            )
            uiState.update { it.copy(isError = true, errorMessage = error.message) }
            Log.e("ORDERS", "" + error.server_message)
        } catch (e: Exception) {
            uiState.update { it.copy(isError = true, errorMessage = "Network error") }
            Log.e("ORDERS", "" + e.message)
            // Only exceptions go to Sentry; server errors are logged only locally.
            Sentry.captureMessage("[ORDERS] " + e.message, SentryLevel.ERROR)
        }
        return null
    }

    /**
     * The buy order screen's order [id] becomes the order its loads read; until readTask has
     * loaded it, singleBuyOrder shows it from my buy orders (or as just its id).
     */
    fun loadOrder(id: String?) {
        if (id == null) return
        setOrderId(id)
        // Keeps the current order when its id matches; otherwise it takes the order from
        // myBuyOrders, and failing that a BuyOrder holding only the id. Either way the screen gets
        // an order with this id.
        singleBuyOrder.value = singleBuyOrder.value?.takeIf { it.id == id }
            ?: myBuyOrders.value.find { it.id == id } ?: BuyOrder(id = id)
    }

    /** Loads the buy order [id], the sell order it was placed on and the naira rate, then clears isLoading. */
    suspend fun readTask(id: String?) {
        // Must run first, because it sets the orderId that primaryTask reads. isLoading is cleared
        // only after both tasks return.
        loadOrder(id)
        startPrimaryTask(this)
        startFetchSystemDataTask(this)
        uiState.update { it.copy(isLoading = false) }
    }
}
