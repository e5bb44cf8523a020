/*
 * Exercises the trade calls of APIService on the in-process Backend, with users from tradeUser
 * whose header maps authorise each call. The tests check who may change what. Only the owner
 * deletes a payment method or cancels a sell order, only the buyer marks paid or cancels a buy
 * order, and only the seller confirms. They also follow the offer's remaining amount as buy orders
 * take from it and return to it, and the coins that move on confirmation.
 */
package backend

import com.milenex.general.data.APIService
import com.milenex.general.data.ApiClient
import java.math.BigDecimal
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import trade.requests.CreateBuyOrder
import trade.requests.CreatePaymentMethod
import trade.requests.CreateSellOrder
import wallet.domain.GetWalletReq

/** The trade API through the app's APIService: payment methods, sell orders, buy orders and their rules. */
class TradeRoutesTest {
    private val backend = Backend().start(0)
    private val api: APIService = ApiClient.create(backend.server.url("/").toString())

    @After
    fun stop() = backend.stop()

    /**
     * The returned map is the user's auth header; wallets are name + "wallet", with seed name + "
     * seed".
     */
    private fun user(name: String, coins: String = "0") = backend.tradeUser(api, name, coins)

    private fun balance(address: String) = runBlocking { api.getAccount(GetWalletReq(address)).body()!!.data!!.balance }

    @Test
    fun paymentMethodsAreAddedListedAndDeletedByTheirOwner() = runBlocking {
        val ada = user("ada")
        val bob = user("bob")
        val added = api.addPaymentMethods(CreatePaymentMethod("Ada Lovelace", "0123456789", "First Bank", "", "Main"), ada).body()!!.data!!
        assertEquals(listOf("Main"), api.getMyPaymentMethods(ada).body()!!.data!!.map { it.name })
        assertTrue(api.getMyPaymentMethods(bob).body()!!.data!!.isEmpty())
        // An empty account holder name is refused.
        assertEquals(400, api.addPaymentMethods(CreatePaymentMethod("", "1", "Bank", "", "X"), ada).code())
        // Another user deleting the method gets 403.
        assertEquals(403, api.deletePaymentMethod(added.id, bob).code())
        assertTrue(api.deletePaymentMethod(added.id, ada).isSuccessful)
        assertTrue(api.getMyPaymentMethods(ada).body()!!.data!!.isEmpty())
    }

    @Test
    fun sellOrderIsCreatedOnlyWithTheWalletsSeedAndCancelledOnlyByItsOwner() = runBlocking {
        val ada = user("ada", "100")
        val bob = user("bob")
        val method = api.addPaymentMethods(CreatePaymentMethod("Ada", "0123", "Bank", "", "Main"), ada).body()!!.data!!
        // Three refusals: a seed that doesn't match the wallet, 500 offered from a wallet holding
        // 100, and a wallet that belongs to another user.
        assertEquals(400, api.createSellOrder(CreateSellOrder(50.0, 5.0, "0800", "adawallet", "wrong seed", method.id), ada).code())
        assertEquals(400, api.createSellOrder(CreateSellOrder(500.0, 5.0, "0800", "adawallet", "ada seed", method.id), ada).code())
        assertEquals(400, api.createSellOrder(CreateSellOrder(50.0, 5.0, "0800", "bobwallet", "bob seed", method.id), ada).code())
        val order = api.createSellOrder(CreateSellOrder(50.0, 5.0, "0800", "adawallet", "ada seed", method.id), ada).body()!!.data!!
        // The open order appears in bob's listing but not in its owner's, so getSellOrders leaves
        // out the caller's own orders.
        assertEquals(listOf(order.id), api.getSellOrders(bob).body()!!.data!!.map { it.id })
        assertTrue(api.getSellOrders(ada).body()!!.data!!.isEmpty())
        assertEquals(403, api.cancelSellOrder(order.id, bob).code())
        assertEquals(200, api.cancelSellOrder(order.id, ada).code())
        // A cancelled order can still be fetched, with cancelled set, and drops from the listing.
        assertTrue(api.getSingleSellOrder(order.id, ada).body()!!.data!!.cancelled)
        assertTrue(api.getSellOrders(bob).body()!!.data!!.isEmpty())
    }

    @Test
    fun buyOrderStaysWithinTheOfferIsPaidThenConfirmedAndTheCoinsMove() = runBlocking {
        val ada = user("ada", "100")
        val bob = user("bob")
        val method = api.addPaymentMethods(CreatePaymentMethod("Ada", "0123", "Bank", "", "Main"), ada).body()!!.data!!
        val order = api.createSellOrder(CreateSellOrder(50.0, 5.0, "0800", "adawallet", "ada seed", method.id), ada).body()!!.data!!
        // Offer 50 with minimum 5: 60 is above the offer, 1 is below the minimum, and the seller
        // cannot buy from their own order.
        assertEquals(400, api.createBuyOrder(CreateBuyOrder(order.id, 60.0, "bobwallet"), bob).code())
        assertEquals(400, api.createBuyOrder(CreateBuyOrder(order.id, 1.0, "bobwallet"), bob).code())
        assertEquals(400, api.createBuyOrder(CreateBuyOrder(order.id, 10.0, "adawallet"), ada).code())
        val buy = api.createBuyOrder(CreateBuyOrder(order.id, 20.0, "bobwallet"), bob).body()!!.data!!
        // Taking 20 of the 50 leaves 30 as the offer's maxLimit.
        assertEquals(30.0, api.getSellOrders(bob).body()!!.data!!.single().maxLimit, 0.0)
        // Confirming before payment gets 400, the seller marking paid gets 403, and the buyer
        // confirming gets 403.
        assertEquals(400, api.confirmBuyOrder(buy.id, ada).code())
        assertEquals(403, api.markBuyOrderPaid(buy.id, ada).code())
        assertTrue(api.markBuyOrderPaid(buy.id, bob).body()!!.data!!.isPaid)
        assertEquals(403, api.confirmBuyOrder(buy.id, bob).code())
        val done = api.confirmBuyOrder(buy.id, ada).body()!!.data!!
        assertTrue(done.isPaid && done.isConfirmed)
        // Confirmation moves the 20 coins: the seller has 100 − 20 = 80 and the buyer has 20.
        assertEquals(0, BigDecimal("80").compareTo(balance("adawallet")))
        assertEquals(0, BigDecimal("20").compareTo(balance("bobwallet")))
        // A confirmed buy order can no longer be cancelled.
        assertEquals(400, api.cancelBuyOrder(buy.id, bob).code())
        assertEquals(listOf(buy.id), api.getMyBuyOrders(bob).body()!!.data!!.map { it.id })
        // The buy order is listed for its buyer and also inside the sell order it draws from.
        assertEquals(listOf(buy.id), api.getSingleSellOrder(order.id, ada).body()!!.data!!.buyOrders.map { it.id })
    }

    @Test
    fun onlyTheBuyerCancelsABuyOrderAndItsAmountReturnsToTheOffer() = runBlocking {
        val ada = user("ada", "100")
        val bob = user("bob")
        val method = api.addPaymentMethods(CreatePaymentMethod("Ada", "0123", "Bank", "", "Main"), ada).body()!!.data!!
        val order = api.createSellOrder(CreateSellOrder(50.0, 5.0, "0800", "adawallet", "ada seed", method.id), ada).body()!!.data!!
        val buy = api.createBuyOrder(CreateBuyOrder(order.id, 50.0, "bobwallet"), bob).body()!!.data!!
        // Buying the whole 50 leaves nothing, so the offer drops from listings until the cancel
        // returns the amount.
        assertTrue(api.getSellOrders(bob).body()!!.data!!.isEmpty())
        assertEquals(403, api.cancelBuyOrder(buy.id, ada).code())
        assertTrue(api.cancelBuyOrder(buy.id, bob).body()!!.data!!.isCancelled)
        assertFalse(api.getSellOrders(bob).body()!!.data!!.isEmpty())
        // A cancelled buy order cannot be marked paid.
        assertEquals(400, api.markBuyOrderPaid(buy.id, bob).code())
    }
}
