/*
 * Exercises the wallet calls of the app's APIService against the in-process Backend, with a fresh
 * server for each test instance. A logged-in user creates wallets from derived key pairs and
 * proves ownership of one by signing a message. The user then receives earnings through cash out
 * and moves coins with transfers hashed and signed the way SubmitTransactionAction does. Each step
 * needs the earlier ones: cash out needs the added wallet named as the earnings wallet, and the
 * transfer spends the cashed-out balance.
 */
package app.wallet

import app.earnings.model.RecordEarningsReq
import app.main.AppHelpers
import app.model2.SeedKeyDerivation
import backend.Backend
import com.milenex.auth.domain.ConfirmAccountReq
import com.milenex.auth.domain.LoginReq
import com.milenex.auth.domain.SignupReq
import com.milenex.auth.domain.USER_TYPE
import com.milenex.general.data.ApiClient
import java.math.BigDecimal
import java.nio.ByteBuffer
import java.security.MessageDigest
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import profile.domain.UpdateProfileRequest
import wallet.domain.AddWalletReq
import wallet.domain.CreateWalletReq
import wallet.domain.GetWalletReq
import wallet.domain.TransferReq

/** Wallets through APIService against the stand-in: create on the chain, add with a signature, earn, transfer. */
class WalletApiTest {
    /**
     * Port 0 is passed to start, and the client takes its base URL from the running server, so no
     * port is fixed in the test.
     */
    private val server = Backend().start(0)
    private val api = ApiClient.create(server.server.url("/").toString())
    /**
     * Judged by use below, first is the private key that signs and second is the public key given
     * to createWallet.
     */
    private val alice = SeedKeyDerivation.deriveKeyPair("alice seed words")
    private val bob = SeedKeyDerivation.deriveKeyPair("bob seed words")

    @After
    fun stop() = server.stop()

    /**
     * Signs up, confirms with the code the server stored for the user, then logs in. The returned
     * map is the header set for authenticated calls. Confirming first matters, because an
     * unconfirmed login carries an empty token.
     */
    private suspend fun logIn(): Map<String, String> {
        api.signup(SignupReq("ada", "pw1", USER_TYPE.User, "ada@x.io", null))
        api.verifyAccount(ConfirmAccountReq(server.users["ada"]!!.code, "ada@x.io"))
        return mapOf("Authorization" to api.login(LoginReq("ada", "pw1")).body()!!.data!!.token)
    }

    /** The transfer as SubmitTransactionAction builds it: id over the raw fields, signature over their text. */
    private fun transfer(from: String, to: String, amount: String, privateKey: String): TransferReq {
        // A fixed timestamp makes the id depend only on sender, receiver and amount. That is why
        // resending an identical transfer produces the same id and is refused at the end.
        val ts = 1_700_000_000L
        val sha = MessageDigest.getInstance("SHA-256")
        // The hash input is the timestamp as 8 big-endian bytes (ByteBuffer's default order),
        // followed by the UTF-8 bytes of sender, receiver and amount, with no separators.
        listOf(ByteBuffer.allocate(8).putLong(ts).array(), from.toByteArray(), to.toByteArray(), amount.toByteArray()).forEach(sha::update)
        // Each digest byte becomes two lowercase hex digits, so the 32-byte SHA-256 digest gives a
        // 64-character id.
        val id = sha.digest().joinToString("") { "%02x".format(it) }
        // The signature covers the fields and the id joined as text, unlike the hash, which uses
        // the timestamp's raw bytes.
        return TransferReq(from, to, amount, ts, id, AppHelpers.signTransaction("$from$to$amount$ts$id", privateKey))
    }

    /**
     * Balances are compared with compareTo below, so a value such as 10.00 still matches
     * BigDecimal("10") despite the different scale.
     */
    private suspend fun balance(address: String) = api.getAccount(GetWalletReq(address)).body()!!.data!!.balance

    @Test
    fun createAddEarnAndTransfer() = runBlocking {
        val auth = logIn()
        assertEquals(200, api.createWallet(CreateWalletReq("alice", "Main", alice.second)).code())
        // The same address cannot be created twice, even with another key and name.
        assertEquals(400, api.createWallet(CreateWalletReq("alice", "Again", bob.second)).code())
        assertEquals(200, api.createWallet(CreateWalletReq("bob", "Other", bob.second)).code())

        // adding needs the wallet key's signature of the message
        assertEquals(400, api.addWallet(AddWalletReq("alice", "hello friend", AppHelpers.signTransaction("hello friend", bob.first)), auth).code())
        assertEquals(401, api.addWallet(AddWalletReq("alice", "hello friend", AppHelpers.signTransaction("hello friend", alice.first)), emptyMap()).code())
        assertEquals(200, api.addWallet(AddWalletReq("alice", "hello friend", AppHelpers.signTransaction("hello friend", alice.first)), auth).code())
        // The data of getMyWallets is a single string here, holding the one added address.
        assertEquals("alice", api.getMyWallets(auth).body()!!.data)

        // earnings go to the chosen earnings wallet on cash out
        assertEquals(200, api.recordEarnings(RecordEarningsReq(BigDecimal("10")), auth).code())
        // Cash out is refused while the profile names no earnings wallet. updateProfile sets its
        // fifth field to alice, after which the 10 earned move there and earnings drop to zero.
        assertEquals(400, api.cashout(auth).code())
        api.updateProfile(UpdateProfileRequest(null, null, null, null, "alice", null), auth)
        assertEquals(200, api.cashout(auth).code())
        assertEquals(0, BigDecimal("10").compareTo(balance("alice")))
        assertEquals(0, BigDecimal.ZERO.compareTo(api.getEarnings(auth).body()!!.data!!.earnings))

        // a transfer signed by another key is refused, one beyond the balance too
        val forged = api.transfer(transfer("alice", "bob", "4", bob.first))
        assertEquals(400, forged.code())
        assertTrue(forged.errorBody()!!.string().contains("Invalid signature"))
        // 11 exceeds the 10 alice holds. Neither refusal changes her balance.
        val tooMuch = api.transfer(transfer("alice", "bob", "11", alice.first))
        assertTrue(tooMuch.errorBody()!!.string().contains("Insufficient balance"))
        assertEquals(0, BigDecimal("10").compareTo(balance("alice")))

        assertEquals(200, api.transfer(transfer("alice", "bob", "4", alice.first)).code())
        assertEquals(0, BigDecimal("6").compareTo(balance("alice")))
        assertEquals(0, BigDecimal("4").compareTo(balance("bob")))
        // The newest entry on bob's chain records alice as sender.
        assertEquals("alice", api.getAccount(GetWalletReq("bob")).body()!!.data!!.chain.last().sender)
        // Same fields and the fixed timestamp give the same id as the accepted transfer, so it is
        // refused.
        assertEquals(400, api.transfer(transfer("alice", "bob", "4", alice.first)).code()) // replayed
    }
}
