/*
 * Exercises the trade screens (payment methods, sell orders, the shop and my orders), reaching
 * each one through the app's own navigation, and checks the results through the API. Usernames end
 * with run, so each run's names differ with the clock, and a user's wallet is always its name plus
 * "wallet". Every scenario from openFromMenu is kept in opened, and back sends Back to the latest.
 * sellOrder prepares a seller's offer through the API, so buyer tests start with an offer in the
 * shop.
 */
package com.milenex.jobs

import android.app.Activity
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.compose.ui.test.hasAnySibling
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ActivityScenario
import app.sellorder.SellOrder
import backend.linkWallet
import backend.tradeUser
import com.milenex.JobTest
import java.math.BigDecimal
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import trade.requests.CreateBuyOrder
import trade.requests.CreatePaymentMethod
import trade.requests.CreateSellOrder
import wallet.domain.GetWalletReq

/**
 * Jobs 25 to 28: payment methods, a sell order, the shop's offers, my orders and their statuses, each
 * reached as a user reaches it: from home's Menu tab, and the shop and the sell form from my wallet's detail.
 */
class TradeJobsTest : JobTest() {
    /**
     * The last five characters of the nanosecond clock in base 36, appended to every username in
     * this class.
     */
    private val run = System.nanoTime().toString(36).takeLast(5)
    private val opened = mutableListOf<ActivityScenario<Activity>>()

    /** Signs [name] in on the device, with its wallet "<name>wallet" holding [coins]; returns its headers. */
    private fun me(name: String, coins: String = "0") = mapOf("Authorization" to signIn(name)).also { backend.linkWallet(api, name, it, coins) }

    /** A payment method and a sell order of [seller] (its wallet, 50 coins, at least 5 a buy) through the API. */
    private fun sellOrder(seller: String, auth: Map<String, String>): SellOrder = runBlocking {
        // The new method's id is needed by the sell order below.
        val method = api.addPaymentMethods(CreatePaymentMethod(seller, "0123", "First Bank", "", "Main"), auth).body()!!.data!!
        // 50 coins on offer with a 5 coin minimum per buy, from the seller's own wallet.
        api.createSellOrder(CreateSellOrder(50.0, 5.0, "0800", seller + "wallet", "$seller seed", method.id), auth).body()!!.data!!
    }

    private fun open(menuRow: String) { opened += openFromMenu(menuRow) }

    /** Menu -> Wallet -> my wallet [address] -> [action] on its detail: Buy opens the shop, Sell the sell form. */
    private fun openFromWallet(address: String, action: String) {
        // The wallet list shows each wallet by its address.
        open("Wallet")
        waitText(address)
        rule.onNodeWithText(address).performScrollTo().performClick()
        // The detail loads after the tap, so its action button is awaited before it is scrolled
        // into view and tapped.
        rule.waitUntil(10000) { rule.onAllNodes(hasContentDescription(action)).fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithContentDescription(action).performScrollTo().performClick()
    }

    private fun waitText(text: String) = rule.waitUntil(10000) { rule.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }

    private fun waitToast(text: String) = rule.waitUntil(10000) {
        // Idles the main looper so a posted toast becomes the latest one before it is compared.
        shadowOf(Looper.getMainLooper()).idle()
        ShadowToast.getTextOfLatestToast() == text
    }

    /** Scrolls the button [text] into view (the trade screens scroll; the test screen is short) and taps it. */
    private fun click(text: String) = rule.onNode(hasText(text) and hasClickAction()).performScrollTo().performClick()

    /**
     * Finds a field by its placeholder and types without clearing, so it must start empty.
     */
    private fun type(placeholder: String, text: String) = rule.onNode(hasText(placeholder)).performTextInput(text)

    /**
     * Sends Back to the most recently opened scenario.
     */
    private fun back() = opened.last().onActivity { (it as ComponentActivity).onBackPressedDispatcher.onBackPressed() }

    /** Job 25: my payment methods are listed; + adds one through its form, the bin deletes one; the list follows. */
    @Test
    fun paymentMethodsAreListedAddedAndDeleted() = runBlocking {
        val me = me("t25ann$run")
        // An existing method is added through the API, so the list starts non-empty.
        api.addPaymentMethods(CreatePaymentMethod("Ann", "111", "Old Bank", "", "Old Account"), me)
        open("Payment Methods")
        waitText("Old Account")
        rule.onNodeWithContentDescription("Add Payment Method").performClick()
        waitText("Payment name")
        listOf("Payment name" to "Salary", "Bank name" to "Kc Bank", "Account name" to "Ann A", "Account number" to "2222").forEach { (field, text) -> type(field, text) }
        ShadowToast.reset()
        click("Add Payment Option")
        waitToast("Payment method added")
        waitText("Salary")
        rule.onNodeWithText("Old Account").assertExists()
        ShadowToast.reset()
        // The bin whose sibling shows "Old Account" is that row's bin.
        rule.onNode(hasContentDescription("Delete") and hasAnySibling(hasText("Old Account"))).performClick()
        waitToast("Payment method deleted")
        rule.waitUntil(10000) { rule.onAllNodesWithText("Old Account").fetchSemanticsNodes().isEmpty() }
        // The new row shows account number and account name joined by a space.
        rule.onNodeWithText("2222 Ann A").assertExists()
        // The server holds only the added method.
        assertEquals(listOf("Salary"), api.getMyPaymentMethods(me).body()!!.data!!.map { it.name })
    }

    /** Job 26: the sell form of my wallet (amount, minimum, phone, seed phrase, a payment method) creates the order. */
    @Test
    fun sellOrderIsCreatedFromTheWalletsForm() = runBlocking {
        val name = "t26ann$run"
        // The wallet holds 100 coins, enough for the 40 put up for sale.
        val me = me(name, "100")
        api.addPaymentMethods(CreatePaymentMethod("Ann", "222", "First Bank", "", "Main"), me)
        openFromWallet(name + "wallet", "Sell")
        waitText("Wallet seed phrase")
        listOf("Amount" to "40", "Minimum amount" to "5", "Contact phone" to "0800", "Wallet seed phrase" to "$name seed").forEach { (field, text) -> type(field, text) }
        // Opens the method picker, where the API-added "Main" is listed.
        click("Select payment method")
        waitText("Main")
        click("Main")
        ShadowToast.reset()
        click("Create")
        waitToast("Order created")
        val order = api.getMySellOrders(me).body()!!.data!!.single()
        assertEquals(listOf(40.0, 5.0), listOf(order.amount, order.minLimit))
        // The order is linked to the method picked on the form.
        assertEquals("Main", order.paymentMethodData!!.name)
    }

    /** Job 27: the shop lists another user's offer; Buy opens its sheet, whose Buy places the order and opens it. */
    @Test
    fun shopListsOffersAndBuyPlacesABuyOrder() = runBlocking {
        val bob = "t27bob$run"
        // tradeUser's result serves as the seller's auth headers.
        sellOrder(bob, backend.tradeUser(api, bob, "100"))
        val me = me("t27ann$run")
        openFromWallet("t27ann${run}wallet", "Buy")
        // performScrollToNode throws until Bob's row exists in the list, so it is retried inside
        // runCatching until it succeeds.
        rule.waitUntil(10000) { runCatching { rule.onNode(hasScrollToNodeAction()).performScrollToNode(hasText(bob)) }.isSuccess } // offers of other tests too
        // The limit shows sellOrder's 5 coin minimum and 50 coin maximum.
        rule.onNode(hasText("Limit : Min5.00 - Max 50.00 ") and hasAnySibling(hasText(bob))).assertExists()
        // The Buy in Bob's row, told apart from other rows' by its sibling.
        rule.onNode(hasText("Buy") and hasClickAction() and hasAnySibling(hasText(bob))).performClick()
        waitText("Buy from $bob")
        type("Amount", "20")
        ShadowToast.reset()
        // The sheet's own Buy is told apart from the row's by its "Create" description.
        rule.onNode(hasText("Buy") and hasContentDescription("Create")).performClick()
        waitToast("Buy order created")
        waitText("Order details")
        waitText("Seller User Name: $bob")
        rule.onNodeWithText("Ongoing").assertExists()
        assertEquals(listOf(20.0), api.getMyBuyOrders(me).body()!!.data!!.map { it.amount })
    }

    /** Job 28, buyer: my orders lists my buy orders; in one's detail Cancel cancels it, in the other's Confirm Transaction marks it paid. */
    @Test
    fun myBuyOrdersAreCancelledOrMarkedPaidInTheirDetail() = runBlocking {
        val bob = "t28bob$run"
        val order = sellOrder(bob, backend.tradeUser(api, bob, "100"))
        val me = me("t28ann$run")
        // Two buy orders on Bob's offer, in order: the 20 coin one to pay and the 10 coin one to
        // cancel.
        val (paying, dropping) = listOf(20.0, 10.0).map { api.createBuyOrder(CreateBuyOrder(order.id, it, "t28ann${run}wallet"), me).body()!!.data!! }
        open("My Orders")
        // The list shows each order by its amount, so "10.00 Kc" opens the order to cancel.
        waitText("10.00 Kc")
        click("10.00 Kc")
        waitText("Order details")
        waitText("Seller User Name: $bob")
        click("Cancel")
        waitText("Cancelled")
        assertTrue(api.getSingleBuyOrder(dropping.id, me).body()!!.data!!.isCancelled)

        back()
        // The reloaded list shows the cancelled order's status.
        waitText("Cancelled") // the list, reloaded
        click("20.00 Kc")
        waitText("Confirm Transaction")
        click("Confirm Transaction")
        waitText("Paid, waiting for the seller to confirm")
        assertTrue(api.getSingleBuyOrder(paying.id, me).body()!!.data!!.isPaid)
    }

    /** Job 28, seller: my sell order opens with its buy orders; the paid one is confirmed (Completed, coins move), then the sell order is cancelled. */
    @Test
    fun mySellOrderConfirmsAPaidBuyOrderAndIsCancelled() = runBlocking {
        val name = "t28cy$run"
        val me = me(name, "100")
        val order = sellOrder(name, me)
        val dan = "t28dan$run"
        val danAuth = backend.tradeUser(api, dan)
        // Dan buys 20 of the 50 coins and marks the order paid through the API.
        api.markBuyOrderPaid(api.createBuyOrder(CreateBuyOrder(order.id, 20.0, dan + "wallet"), danAuth).body()!!.data!!.id, danAuth)
        open("My Orders")
        // The maximum has dropped by Dan's order: 50 − 20 = 30.
        waitText("Limit : Min5.00 - Max 30.00 ")
        click("50.00 Kc")
        waitText(dan)
        // The sell order lists its buy orders by buyer name.
        click(dan)
        waitText("Confirm Transaction")
        click("Confirm Transaction")
        waitText("Completed")
        // Dan's wallet balance must equal 20; compareTo ignores BigDecimal scale.
        assertEquals(0, BigDecimal("20").compareTo(api.getAccount(GetWalletReq(dan + "wallet")).body()!!.data!!.balance))

        back()
        waitText("Completed") // the buy order's card on the sell order
        // After the confirmation the sell order itself is still Ongoing.
        rule.onNodeWithText("Ongoing").assertExists()
        ShadowToast.reset()
        click("Cancel")
        waitToast("Order Cancelled")
        waitText("Cancelled")
        assertTrue(api.getSingleSellOrder(order.id, me).body()!!.data!!.cancelled)
    }
}
