/*
 * Registers users straight in the Backend's users map, marked confirmed, and gives each one a
 * chain wallet through the API, optionally credited with coins. tradeUser builds the auth headers
 * that linkWallet then uses, so a user must exist before its wallet is linked.
 */
package backend

import app.main.AppHelpers
import app.model2.SeedKeyDerivation
import com.milenex.general.data.APIService
import java.math.BigDecimal
import kotlinx.coroutines.runBlocking
import wallet.domain.AddWalletReq
import wallet.domain.CreateWalletReq

/**
 * A confirmed user of the trade tests, with a linked chain wallet "<name>wallet" (seed phrase
 * "<name> seed") holding [coins]; returns the auth headers.
 */
fun Backend.tradeUser(api: APIService, name: String, coins: String = "0"): Map<String, String> = runBlocking {
    // Indexed assignment overwrites any user already stored under this name, and no signup or
    // confirmation request is made.
    users[name] = Backend.User(name, "$name@example.com", "secret").apply { confirmed = true }
    mapOf("Authorization" to newToken(name)).also { linkWallet(api, name, it, coins) }
}

/** Creates the chain wallet "<name>wallet" (seed phrase "<name> seed") holding [coins] and links it to the user of [auth]. */
fun Backend.linkWallet(api: APIService, name: String, auth: Map<String, String>, coins: String = "0") = runBlocking {
    val (privateKey, publicKey) = SeedKeyDerivation.deriveKeyPair("$name seed")
    api.createWallet(CreateWalletReq(name + "wallet", name, publicKey))
    api.addWallet(AddWalletReq(name + "wallet", "hello friend", AppHelpers.signTransaction("hello friend", privateKey)), auth)
    // Only the exact string "0" skips the credit; any other value, such as "0.0", is parsed as a
    // BigDecimal and credited.
    if (coins != "0") ChainRoutes.of(this@linkWallet).credit(name + "wallet", BigDecimal(coins))
}
