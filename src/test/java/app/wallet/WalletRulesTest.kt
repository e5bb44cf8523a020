/*
 * Checks wallet screen logic under Robolectric against the in-process Backend. It covers
 * SubmitTransactionAction's input checks and signing, and the error and loading flags of the
 * wallet suspend functions when a reply cannot be parsed. It also covers the currency formatting
 * of walletTotalCoroutine. The transfer test builds a funded chain with wallets(), then invokes
 * the action as a click would. It idles the main looper so launched work and snackbars settle
 * before they are read.
 */
package app.wallet

import android.app.Application
import android.os.Looper
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.test.core.app.ApplicationProvider
import app.earnings.model.RecordEarningsReq
import app.main.AppHelpers
import app.model.CurrencyRate
import app.model2.SeedKeyDerivation
import app.wallet2.SubmitTransactionAction
import app.wallet2.walletTotalCoroutine
import auth.TokenStore
import backend.Backend
import com.milenex.auth.domain.ConfirmAccountReq
import com.milenex.auth.domain.LoginReq
import com.milenex.auth.domain.SignupReq
import com.milenex.auth.domain.USER_TYPE
import com.milenex.awaitMain
import com.milenex.general.data.ApiClient
import java.math.BigDecimal
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import profile.domain.UpdateProfileRequest
import wallet.domain.Account
import wallet.domain.AddWalletReq
import wallet.domain.CreateWalletReq
import wallet.domain.GetWalletReq

/** The wallet screens' rules: a transfer is checked, then signed as the chain service verifies it; totals and conversions. */
@RunWith(RobolectricTestRunner::class)
class WalletRulesTest {
    private val server = Backend().start(0)
    private val api = ApiClient.create(server.server.url("/").toString())
    /**
     * The fake Android key store is installed while app is initialised, so it is in place before
     * any view model reaches encrypted storage.
     */
    private val app = ApplicationProvider.getApplicationContext<Application>().also { keystore.FakeAndroidKeyStore.install() }

    @After
    fun stop() = server.stop()

    /**
     * Wraps a string in Compose state, the form in which SubmitTransactionAction receives its
     * fields.
     */
    private fun s(v: String) = mutableStateOf(v)

    /**
     * Blocks so the non-suspending tests can read a balance directly.
     */
    private fun balance(address: String) = runBlocking { api.getAccount(GetWalletReq(address)).body()!!.data!!.balance }

    /** Wallets alice (10 coins, paid out as earnings) and bob (none) on the chain. */
    private fun wallets() = runBlocking {
        // alice's private key signs the ownership message, and the profile's fifth field names
        // alice as the earnings wallet. Cash out then moves the recorded 10 there. bob's wallet is
        // created but never funded.
        val alice = SeedKeyDerivation.deriveKeyPair("alice seed")
        api.createWallet(CreateWalletReq("alice", "Main", alice.second))
        api.createWallet(CreateWalletReq("bob", "Other", SeedKeyDerivation.deriveKeyPair("bob seed").second))
        api.signup(SignupReq("ada", "pw1", USER_TYPE.User, "ada@x.io", null))
        api.verifyAccount(ConfirmAccountReq(server.users.getValue("ada").code, "ada@x.io"))
        val auth = mapOf("Authorization" to api.login(LoginReq("ada", "pw1")).body()!!.data!!.token)
        api.addWallet(AddWalletReq("alice", "hello friend", AppHelpers.signTransaction("hello friend", alice.first)), auth)
        api.recordEarnings(RecordEarningsReq(BigDecimal("10")), auth)
        api.updateProfile(UpdateProfileRequest(null, null, null, null, "alice", null), auth)
        api.cashout(auth)
    }

    @Test
    fun aTransferNeedsAReceiverAndAnAmountAndMovesCoinsOnlyWhenTheSendersSeedSignsIt() {
        wallets()
        val vm = WalletViewModel(app, api, Json, TokenStore(app), api)
        // A fresh snackbar host per call means the returned message belongs to this attempt only.
        // Idling the main looper lets a launched snackbar appear before it is read. The result is
        // null when none was shown.
        fun send(receiver: String, amount: String, seed: String): String? {
            val host = SnackbarHostState()
            SubmitTransactionAction(s(amount), s(receiver), host, s(seed), "alice", vm)()
            shadowOf(Looper.getMainLooper()).idle()
            return host.currentSnackbarData?.visuals?.message
        }
        // If the count is unchanged after the two invalid attempts, the checks ran before any
        // network call.
        val requests = server.server.requestCount
        assertEquals("Address cannot be blank", send(" ", "4", "alice seed"))
        // A blank receiver and an amount written with a decimal comma are each refused locally,
        // with the messages shown here.
        assertEquals("Invalid amount m", send("bob", "4,5", "alice seed"))
        // Neither refusal leaves the view model submitting.
        assertFalse(vm.uiStateFlow.value.isSubmitting)
        assertEquals(requests, server.server.requestCount)

        // bob's seed signs a transfer from alice. It passes the local checks, reaches the server
        // and is refused there, and the refusal shows up in uiStateFlow.
        send("bob", "4", "bob seed")
        awaitMain("refused") { vm.uiStateFlow.value.isTransferError }
        assertEquals("Invalid signature", vm.uiStateFlow.value.transferErrorMessage)
        assertEquals(0, BigDecimal("10").compareTo(balance("alice")))

        // Reset before the second attempt, so the error state of the refused one doesn't carry
        // over.
        vm.resetUiState()
        send("bob", "4", "alice seed")
        awaitMain("sent") { vm.uiStateFlow.value.isTransferSuccessful }
        // 10 − 4: the sender drops to 6 and the receiver rises to 4.
        assertEquals(0, BigDecimal("6").compareTo(balance("alice")))
        assertEquals(0, BigDecimal("4").compareTo(balance("bob")))
    }

    @Test
    fun aWalletRequestWhoseReplyCannotBeReadShowsItsErrorAndEndsItsLoading() {
        // Every request gets a 502 with an HTML body, which cannot be read as the JSON the client
        // expects.
        val gateway = MockWebServer().apply { dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest) = MockResponse().setResponseCode(502).setBody("<html>Bad Gateway</html>")
        } }
        // Only the fifth argument points at the failing server, and the error flags below show the
        // wallet calls go through it.
        val vm = WalletViewModel(app, api, Json, TokenStore(app), ApiClient.create(gateway.url("/").toString()))
        runBlocking { getAllWalletsSuspend("alice,bob", vm) }
        assertTrue(vm.uiStateFlow.value.walletsLoadingError)
        // isCreatingWallet is set by hand, as the form would set it, so the test can see the
        // failed createWalletSuspend clear it.
        vm.uiStateFlow.update { it.copy(isCreatingWallet = true) }
        runBlocking { createWalletSuspend(vm, CreateWalletReq("carol", "Main", "02ab"), "key") }
        assertTrue(vm.uiStateFlow.value.createWalletError)
        assertFalse(vm.uiStateFlow.value.isCreatingWallet)
        gateway.shutdown()
    }

    @Test
    fun theTotalSumsTheBalancesAndShowsThemInNairaOrDollars() {
        // Decoded from JSON with only balance present, so every other field of Account must have a
        // default.
        fun account(balance: String) = Json.decodeFromString(Account.serializer(), """{"balance":"$balance"}""")
        // With these rates the sum is 5.5. Shown in naira that is 5.5 × 0.5 × 1500 = 4,125.00, and
        // in dollars 5.5 × 0.5 = 2.75.
        val rates = CurrencyRate(usdRate = BigDecimal("0.5"), ngnPerUsd = BigDecimal("1500"))
        fun total(currency: String, shown: MutableState<String>): String {
            // walletTotalCoroutine takes Ref.ObjectRef holders, the boxes Kotlin uses for captured
            // mutable locals. The test builds them by hand and reads text back after the call.
            val sum = Ref.ObjectRef<MutableState<BigDecimal>>().apply { element = mutableStateOf(BigDecimal.ZERO) }
            val text = Ref.ObjectRef<MutableState<String>>().apply { element = mutableStateOf("") }
            walletTotalCoroutine(listOf(account("2"), account("3.5")), sum, text, currency, shown, rates)
            return text.element.value
        }
        val shown = mutableStateOf("")
        // text holds the plain sum to two decimals, whatever the currency; shown holds the
        // converted amount with thousands grouping.
        assertEquals("5.50", total("NGN", shown))
        assertEquals("4,125.00", shown.value)
        total("USD", shown)
        assertEquals("2.75", shown.value)
        // After EUR, shown still reads 2.75, the same as the USD figure from the call before.
        total("EUR", shown)
        assertEquals("2.75", shown.value)
    }
}
