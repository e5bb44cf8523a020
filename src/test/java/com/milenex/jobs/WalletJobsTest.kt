/*
 * Drives the wallet screens end to end: each test seeds users, chain wallets and earnings directly
 * through api, opens a screen with openFromMenu, acts on it through the Compose rule, then checks
 * both the screen and what the server now holds. The helpers form one flow: user signs in and
 * gives the Authorization header map, wallet creates a chain account from a seed built from its
 * address, links it to that user and can pay earnings into it, and balance and myWallets read the
 * results back. Every user name and address ends in the run suffix, so separate runs use different
 * names.
 */
package com.milenex.jobs

import android.content.ClipboardManager
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextReplacement
import app.earnings.model.RecordEarningsReq
import app.main.AppHelpers
import app.model2.SeedKeyDerivation
import com.milenex.JobTest
import com.milenex.general.data.signedIn
import java.math.BigDecimal
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import profile.domain.UpdateProfileRequest
import wallet.domain.AddWalletReq
import wallet.domain.CreateWalletReq
import wallet.domain.GetWalletReq

/** Jobs 19 to 24: the wallets list, a wallet's detail, adding, creating, a transfer, earnings and cash out. */
class WalletJobsTest : JobTest() {
    /**
     * The suffix is nanoTime in base 36, cut to its last five characters: 1,000,000,000 becomes
     * "gjdgxs" and then "jdgxs". Base-36 digits are lowercase, so addresses built from it still
     * pass the all-lowercase check that test 21 exercises.
     */
    private val run = System.nanoTime().toString(36).takeLast(5)
    /**
     * Polls for up to 10 seconds until some node's text equals the given text, and fails the test
     * if none appears in time. The match is exact by default, so the trailing spaces in "NGN  "
     * count.
     */
    private fun seen(text: String) = rule.waitUntil(10_000) { rule.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }
    /**
     * Matching on a click action as well as the text selects the button rather than a title with
     * the same words, such as Add Wallet. It fails if more than one node matches.
     */
    private fun click(text: String) = rule.onNode(hasText(text) and hasClickAction()).performClick()
    /**
     * Finds the field by its label. performTextReplacement overwrites the field's whole content,
     * so typing into the same field again replaces an earlier wrong value instead of appending to
     * it.
     */
    private fun type(label: String, text: String) = rule.onNode(hasText(label) and hasSetTextAction()).performTextReplacement(text)
    /**
     * Moves the test clock forward 10 seconds so the message now showing runs out before the next
     * attempt is checked.
     */
    private fun snackbarGoes() = rule.mainClock.advanceTimeBy(10_000)

    /** A wallet [address] (seed "[address] seed") on the chain, added to [auth]'s account and paid [coins] as earnings. */
    private fun wallet(auth: Map<String, String>, address: String, coins: String? = null) = runBlocking {
        // The phrase is "<address> seed", so a test that types the same phrase in the UI gets this
        // same key pair.
        val (privateKey, publicKey) = SeedKeyDerivation.deriveKeyPair("$address seed")
        // Puts the address and its public key on the chain. The following call can only link a
        // wallet that exists there.
        api.createWallet(CreateWalletReq(address, "Main", publicKey))
        // Linking proves ownership: the fixed message "hello friend" is signed with the matching
        // private key.
        api.addWallet(AddWalletReq(address, "hello friend", AppHelpers.signTransaction("hello friend", privateKey)), auth)
        // With coins, the earnings are recorded, this wallet is made the profile's payout target,
        // and the cash out then pays them in, so the wallet starts with that balance.
        if (coins != null) {
            api.recordEarnings(RecordEarningsReq(BigDecimal(coins)), auth)
            api.updateProfile(UpdateProfileRequest(null, null, null, null, address, null), auth)
            assertEquals(200, api.cashout(auth).code())
        }
    }

    /**
     * The !! operators fail the test as soon as the server answers without a body or without data.
     */
    private fun balance(address: String) = runBlocking { api.getAccount(GetWalletReq(address)).body()!!.data!!.balance }
    private fun myWallets(auth: Map<String, String>) = runBlocking { api.getMyWallets(auth).body()!!.data!! }
    /**
     * signIn's token is the whole header value; no scheme word is added in front of it.
     */
    private fun user(name: String) = mapOf("Authorization" to signIn(name))

    /** Job 19: Wallet on the Menu tab opens the list; the total 15 VEC shows in NGN, hides and shows, and in USD from the currency menu. */
    @Test
    fun walletsListsTheWalletsWithTheirTotalInNairaOrDollars() {
        val me = user("w19$run")
        // Two wallets of 10 and 5 give the total of 15 that the checks below expect.
        wallet(me, "w19a$run", "10")
        wallet(me, "w19b$run", "5")
        openFromMenu("Wallet")
        // Waiting for the second wallet shows that the list has loaded both wallets.
        seen("w19b$run")
        seen("Wallet List")
        seen("15.00 VEC") // the total asset
        seen("10.00 VEC")
        seen("NGN  ")
        seen("11,250.00") // 15 x 0.5 USD x 1500 NGN
        // Done twice so that the same Hide balance button is shown to hide and then reveal the
        // amounts more than once.
        repeat(2) {
            rule.onNodeWithContentDescription("Hide balance").performClick()
            seen("**** VEC")
            // While the balance is hidden, no per-wallet amount may show either.
            rule.onAllNodesWithText("10.00 VEC").assertCountEquals(0)
            rule.onNodeWithContentDescription("Hide balance").performClick()
            seen("15.00 VEC")
        }
        rule.onNodeWithContentDescription("Currency").performClick()
        click("USD")
        seen("USD  ")
        // At the 0.5 USD rate, the 15 VEC total is 7.50.
        seen("7.50")
        seen("5.00 USD") // wallet a in dollars
    }

    /** Job 20: a tap on a listed wallet opens its detail: balance, activity (10 received from the system), Copy puts the address on the clipboard. */
    @Test
    fun aWalletShowsItsBalanceAndActivityAndCopiesItsAddress() {
        val a = "w20a$run"
        wallet(user("w20$run"), a, "10")
        openFromMenu("Wallet")
        seen(a)
        // The row may be below the fold, so it is scrolled into view before the tap.
        rule.onNodeWithText(a).performScrollTo().performClick()
        seen("Wallet Activities")
        rule.waitUntil(10_000) { rule.onAllNodesWithText("10.00 VEC").fetchSemanticsNodes().size == 2 } // the balance and the payment in
        seen("Received")
        // "system" is the sender shown for coins paid in from earnings rather than sent by another
        // wallet.
        seen("system")
        rule.onNodeWithContentDescription("Copy").performScrollTo().performClick()
        seen("Address copied!")
        val clipboard = context.getSystemService(ClipboardManager::class.java)!!
        // Reads the platform clipboard directly, so the check does not rely only on the on-screen
        // message.
        assertEquals(a, clipboard.primaryClip!!.getItemAt(0).text.toString())
    }

    /** Job 21: Add on the list opens Add Wallet; blank, spaced, uppercase addresses and a wrong seed are refused, the right seed adds it: "Wallet added!". */
    @Test
    fun addWalletChecksTheAddressAndAddsTheWalletTheSeedSigns() {
        val a = "w21a$run"
        // The chain account exists but no user has it yet, so the Add Wallet form must do the
        // linking.
        runBlocking { api.createWallet(CreateWalletReq(a, "Main", SeedKeyDerivation.deriveKeyPair("$a seed").second)) }
        val me = user("w21$run")
        openFromMenu("Wallet")
        rule.onNodeWithContentDescription("Add").performClick()
        seen("Seed phrase")
        // Each bad address is paired with the message it must produce, and each message is allowed
        // to time out before the next try.
        for ((address, message) in listOf("" to "Address cannot be blank", "w21 a" to "No spaces allowed in address", "W21a" to "Address must be all lowercase")) {
            type("Wallet address", address)
            click("Add Wallet")
            seen(message)
            snackbarGoes()
        }
        type("Wallet address", a)
        type("Seed phrase", "another seed")
        click("Add Wallet")
        // "another seed" derives a valid key, but not the one registered for this address, so the
        // signature is refused.
        seen("Invalid signature")
        snackbarGoes()
        type("Seed phrase", "$a seed")
        click("Add Wallet")
        seen("Wallet added!")
        // The server now lists this address for the user, which shows the UI really linked it.
        assertEquals(a, myWallets(me))
        rule.onNodeWithContentDescription("Back").performClick()
        seen(a)
    }

    /** Job 22: New on the list opens Create Wallet; the seed must be given and confirmed; the wallet is made on the chain with the seed's key, then added. */
    @Test
    fun createWalletMakesItOnTheChainAndAddsIt() {
        val a = "w22a$run"
        val me = user("w22$run")
        openFromMenu("Wallet")
        rule.onNodeWithContentDescription("New").performClick()
        seen("Confirm seed phrase")
        type("Wallet address", a)
        type("Wallet name", "Savings")
        click("Create Wallet")
        // The address and name are filled in, so the missing seed is the only cause of this
        // refusal.
        seen("Seed phrase cannot be blank")
        snackbarGoes()
        type("Seed phrase", "river stone apple")
        type("Confirm seed phrase", "river stone")
        click("Create Wallet")
        seen("Seed phrases do not match")
        snackbarGoes()
        type("Confirm seed phrase", "river stone apple")
        click("Create Wallet")
        seen("Wallet Created")
        // The wallet is added only after the chain account is made, so the test polls the server
        // until it is listed.
        rule.waitUntil(10_000) { myWallets(me) == a }
        val account = runBlocking { api.getAccount(GetWalletReq(a)).body()!!.data!! }
        // The chain's key equals the key derived here from the typed phrase, so the app must
        // derive keys the same way.
        assertEquals(SeedKeyDerivation.deriveKeyPair("river stone apple").second, account.publicKey)
        rule.onNodeWithContentDescription("Back").performClick()
        seen(a)
    }

    /** Job 23: Send on a wallet opens Transfer; a wrong seed is refused, the wallet's seed moves 4 coins: "Transaction sent", 6 left. */
    @Test
    fun aTransferSignedByTheWalletsSeedMovesCoinsOnTheChain() {
        val a = "w23a$run"
        val b = "w23b$run"
        // The receiver belongs to a different user and holds no coins, so its final balance is
        // exactly what arrives.
        wallet(backend.signedIn(api, "w23o$run"), b)
        wallet(user("w23$run"), a, "10")
        openFromMenu("Wallet")
        seen(a)
        rule.onNodeWithText(a).performScrollTo().performClick()
        seen("10.00 VEC")
        rule.onNodeWithContentDescription("Send").performScrollTo().performClick()
        seen("From $a")
        type("Receiver address", b)
        type("Amount", "4")
        // The receiver's own seed signs correctly, but with the wrong key for the sender, so it
        // must be refused.
        type("Seed phrase", "$b seed")
        click("Send")
        seen("Invalid signature")
        snackbarGoes()
        type("Seed phrase", "$a seed")
        click("Send")
        seen("Transaction sent")
        // 10 minus the 4 sent leaves 6.
        seen("6.00 VEC")
        seen("Sent")
        // compareTo ignores scale, so 6 equals 6.00, whereas BigDecimal.equals would not.
        assertEquals(0, BigDecimal("6").compareTo(balance(a)))
        assertEquals(0, BigDecimal("4").compareTo(balance(b)))
    }

    /** Job 24: Earnings on the Menu tab shows 3 VEC; Select Wallet saves the tapped wallet to the profile; Cash Out pays it in. */
    @Test
    fun earningsAreCashedOutToTheSelectedWallet() {
        val a = "w24a$run"
        val me = user("w24$run")
        // Without coins, setup neither sets an earnings wallet nor cashes out, so the screen
        // starts with "none".
        wallet(me, a)
        runBlocking { api.recordEarnings(RecordEarningsReq(BigDecimal("3")), me) }
        openFromMenu("Earnings")
        seen("3.00 VEC")
        seen("Earnings wallet: none")
        click("Select Wallet")
        seen(a)
        rule.onNodeWithText(a).performClick()
        seen("Earnings wallet: $a")
        // The choice must also be saved on the server, not only shown on screen.
        assertEquals(a, runBlocking { api.getMyProfile(me).body()!!.data!!.profile.earningsWallet })
        click("Cash Out")
        seen("Cashout Successful")
        seen("0.00 VEC")
        assertEquals(0, BigDecimal("3").compareTo(balance(a)))
    }
}
