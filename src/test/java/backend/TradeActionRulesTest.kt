/*
 * Tests the trade click handlers around OrderViewModel under Robolectric against the in-process
 * Backend. Users with wallets come from Backend.tradeUser. session() writes a user's token into
 * the encrypted auth_token preference, so one view model can act first as buyer and then as
 * seller. The server's request count shows when a handler stops before any call. awaitMain waits
 * for launched work to update the view model's state.
 */
package backend

import android.app.Application
import android.os.Looper
import androidx.compose.runtime.mutableStateOf
import androidx.security.crypto.MasterKey
import androidx.test.core.app.ApplicationProvider
import app.exchangerate.CancelSellOrderRequest
import app.exchangerate.OrderViewModel
import app.loan.ui.SubmitOrderAction
import app.security.SharedPrefsHelper
import app.sellorder.PaymentMethodData
import app.ui.actions.UiActionHandler
import auth.TokenStore
import com.milenex.awaitMain
import com.milenex.general.data.ApiClient
import java.math.BigDecimal
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import trade.requests.CreateBuyOrder
import trade.requests.CreatePaymentMethod
import trade.requests.CreateSellOrder
import wallet.domain.GetWalletReq

/**
 * The trade's click actions: the sell-order form is checked before anything is sent, completing a
 * trade marks it paid when the buyer taps and confirms it (moving the coins) when the seller taps,
 * and a cancel without a session is refused without asking the server.
 */
@RunWith(RobolectricTestRunner::class)
class TradeActionRulesTest {
    private val backend = Backend().start(0)
    private val api = ApiClient.create(backend.server.url("/").toString())
    private val app = ApplicationProvider.getApplicationContext<Application>().also { keystore.FakeAndroidKeyStore.install() }
    private val vm = OrderViewModel(TokenStore(app), app, api)

    @After
    fun stop() = backend.stop()

    /**
     * The returned map is passed as auth headers. The calls below use wallets named name +
     * "wallet" with seeds name + " seed".
     */
    private fun user(name: String, coins: String = "0") = backend.tradeUser(api, name, coins)

    /** The session of [auth] becomes the app's (as login stores it); an empty map signs out. */
    private fun session(auth: Map<String, String>) {
        val masterKey = MasterKey.Builder(app).setKeyScheme(MasterKey.KeyScheme.AES256_GCM).build()
        // A missing Authorization entry stores an empty string, which the cancel test treats as no
        // session. commit writes synchronously, so the next read sees the value.
        SharedPrefsHelper.encryptedPreferences(app, masterKey).edit().putString("auth_token", auth["Authorization"] ?: "").commit()
    }

    @Test
    fun sellOrderFormNeedsAmountsPhoneSeedAndPaymentMethodBeforeItIsSent() {
        val ada = user("ada", "100")
        session(ada)
        val method = runBlocking { api.addPaymentMethods(CreatePaymentMethod("Ada", "0123", "Bank", "", "Main"), ada).body()!!.data!! }
        val requests = backend.server.requestCount
        // Each call resets the toast shadow and returns the latest toast text, or null if none was
        // shown. The defaults are all valid, so each call below breaks exactly one field.
        fun submit(amount: String, min: String = "5", phone: String = "0800", seed: String = "ada seed", pm: PaymentMethodData = method): String? {
            ShadowToast.reset()
            SubmitOrderAction(app, mutableStateOf(min), mutableStateOf(phone), mutableStateOf(amount), vm, "adawallet", mutableStateOf(seed), mutableStateOf(pm))()
            return ShadowToast.getTextOfLatestToast()
        }
        assertEquals("invalid amount", submit("fifty"))
        assertEquals("invalid minimum amount", submit("50", min = ""))
        assertEquals("invalid contact phone", submit("50", phone = " "))
        assertEquals("invalid seed phrase", submit("50", seed = ""))
        // A method whose name is the placeholder text counts as none chosen.
        assertEquals("select a payment method", submit("50", pm = PaymentMethodData(name = "Select payment method")))
        // None of the five refusals sent a request.
        assertEquals(requests, backend.server.requestCount)
        // A valid form shows no toast and creates an order carrying the typed amount, minimum,
        // phone and the chosen method's id.
        assertEquals(null, submit("50"))
        awaitMain("order created") { vm.uiState.value.isCreateOrderSuccess }
        val order = runBlocking { api.getMySellOrders(ada).body()!!.data!!.single() }
        assertEquals(50.0, order.amount, 0.0)
        assertEquals(5.0, order.minLimit, 0.0)
        assertEquals("0800", order.phoneNumber)
        assertEquals(method.id, order.paymentMethodData!!.id)
    }

    @Test
    fun completingATradeMarksItPaidForTheBuyerAndConfirmsItForTheSeller() {
        val ada = user("ada", "100")
        val bob = user("bob")
        // cy exists only to play someone who is neither party.
        user("cy")
        val method = runBlocking { api.addPaymentMethods(CreatePaymentMethod("Ada", "0123", "Bank", "", "Main"), ada).body()!!.data!! }
        val order = runBlocking { api.createSellOrder(CreateSellOrder(50.0, 5.0, "0800", "adawallet", "ada seed", method.id), ada).body()!!.data!! }
        val buy = runBlocking { api.createBuyOrder(CreateBuyOrder(order.id, 20.0, "bobwallet"), bob).body()!!.data!! }
        // The handler works from the orders held in the view model, so they are set directly
        // instead of loaded.
        vm.singleBuyOrder.value = buy
        vm.singleSellOrder.value = order
        // The same handler is invoked three times; what it does depends on currentUserName at each
        // call.
        val complete = UiActionHandler(vm.currentUserName, vm.singleBuyOrder, vm, vm.singleSellOrder, 5)

        // Someone who is neither the buyer nor the seller: nothing is sent.
        vm.currentUserName.value = "cy"
        val requests = backend.server.requestCount
        complete()
        // Idling runs anything the handler launched, so an unchanged count means nothing was sent.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(requests, backend.server.requestCount)

        // bob bought, so his tap marks the order paid but leaves it unconfirmed.
        session(bob)
        vm.currentUserName.value = "bob"
        complete()
        awaitMain("marked paid") { vm.singleBuyOrder.value!!.isPaid }
        val paid = runBlocking { api.getSingleBuyOrder(buy.id, bob).body()!!.data!! }
        assertTrue(paid.isPaid)
        assertFalse(paid.isConfirmed)

        // ada sold, so her tap confirms the order and moves the 20 bought: adawallet goes from 100
        // to 80 and bobwallet from 0 to 20.
        session(ada)
        vm.currentUserName.value = "ada"
        complete()
        awaitMain("confirmed") { vm.singleBuyOrder.value!!.isConfirmed }
        assertEquals(0, BigDecimal("20").compareTo(runBlocking { api.getAccount(GetWalletReq("bobwallet")).body()!!.data!!.balance }))
        assertEquals(0, BigDecimal("80").compareTo(runBlocking { api.getAccount(GetWalletReq("adawallet")).body()!!.data!!.balance }))
    }

    @Test
    fun cancellingASellOrderWithoutASessionIsRefusedWithoutAskingTheServer() = runBlocking {
        // With an empty session the cancel is refused locally with Unauthorized, and the request
        // count stays the same.
        session(emptyMap())
        val requests = backend.server.requestCount
        CancelSellOrderRequest(vm, "any").execute()
        assertEquals(requests, backend.server.requestCount)
        assertTrue(vm.uiState.value.isError)
        assertEquals("Unauthorized", vm.uiState.value.errorMessage)
    }
}
