/*
 * Turns the amount and address fields into a signed transfer request when invoked as a click
 * handler. Input is checked first, and a failure only shows a snackbar. The code then derives a
 * key from the seed and hashes the timestamp, currency, address and amount into txHashString. It
 * signs the SHA-256 of a concatenated text that includes that hash, using secp256k1 ECDSA with
 * low-S normalisation. Finally it marks the UI as submitting and hands the TransferReq to
 * submitTransferTask in the view model's scope.
 */
package app.wallet2

import android.util.Log
import androidx.compose.material3.SnackbarHostState
import androidx.lifecycle.viewModelScope
import app.main.AppHelpers2
import app.wallet.submitTransferTask
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import org.bouncycastle.asn1.sec.SECNamedCurves
import org.bouncycastle.crypto.digests.SHA256Digest
import org.bouncycastle.crypto.params.ECDomainParameters
import org.bouncycastle.crypto.params.ECPrivateKeyParameters
import org.bouncycastle.crypto.signers.ECDSASigner
import org.bouncycastle.crypto.signers.HMacDSAKCalculator
import org.bouncycastle.jce.provider.BouncyCastleProvider
import wallet.domain.TransferReq
import java.math.BigDecimal
import java.math.BigInteger
import java.nio.ByteBuffer
import java.nio.charset.StandardCharsets
import java.security.MessageDigest
import java.security.Security

class SubmitTransactionAction(

    private val amount: androidx.compose.runtime.MutableState<String>,
    private val address: androidx.compose.runtime.MutableState<String>,
    private val snackbarHostState: SnackbarHostState,
    private val seed: androidx.compose.runtime.MutableState<String>,
    private val currency: String,
    private val walletViewModel: app.wallet.WalletViewModel
) : () -> Unit {
    override operator fun invoke() {
            val amount = amount.value
        val address = address.value
        // This is a new scope on the main dispatcher with its own job, not a lifecycle scope.
        // invoke returns before any snackbar appears.
        val scope = CoroutineScope(Dispatchers.Main)
        // A whitespace-only or empty address stops here, before any key work.
        if (address.isBlank() || address.length == 0) {
            scope.launch {
                showBlankAddressErrorCoroutine(snackbarHostState)
            }
            return
        }

        // Parsing here only validates the amount, and the value is thrown away. Exponent text such
        // as "1e3" passes.
        try {
            BigDecimal(amount)
        } catch (e: NumberFormatException) {
            scope.launch {
                showInvalidAmountErrorCoroutine(snackbarHostState)
            }
            return
        }
        val (privateKeyHex, publicKeyHex) = app.model2.SeedKeyDerivation.deriveKeyPair(seed.value)
        // The timestamp is in seconds. It is hashed as 8 raw bytes but embedded in txData as
        // decimal text.
        val timestamp = System.currentTimeMillis() / 1000
        val numericAmount = try {
            Log.d("NUMERIC AMOUNT", amount)
            BigDecimal(amount)
        } catch (e: Exception) {
            BigDecimal.ZERO
        }
        // toString keeps the parsed scale and may use exponent form: "1.50" stays "1.50", while
        // "1e3" becomes "1E+3". The hash, the signed text and the request all use this form, not
        // the typed text.
        val amountStr = numericAmount.toString()
        val payload = address
        val sha256 = MessageDigest.getInstance("SHA-256")
        // ByteBuffer is big-endian, so timestamp 1 feeds 00 00 00 00 00 00 00 01. The field order
        // must stay timestamp, currency, address, amount, or txHashString changes.
        sha256.update(
            ByteBuffer.allocate(8).putLong(timestamp).array()
        )
        sha256.update(currency.toByteArray(StandardCharsets.UTF_8))
        sha256.update(payload.toByteArray(StandardCharsets.UTF_8))
        sha256.update(amountStr.toByteArray(StandardCharsets.UTF_8))
        val txHash = sha256.digest()
        val txHashString = txHash.joinToString("") { "%02x".format(it) }
        val toAddress = address
        Security.addProvider(BouncyCastleProvider())
        // The fields are joined with no separators. With USD, address abc, amount 5 and timestamp
        // 100, the text starts "USDabc5100", followed by the hash hex.
        val txData = "$currency$toAddress$amountStr$timestamp$txHashString"
        println("🔏 tx_data to sign: $txData")
        // View the binary data before hashing
        val binaryData = txData.toByteArray(StandardCharsets.UTF_8)

        println("raw hex: ${binaryData.joinToString("") { "%02x".format(it) }}")
        val digest = MessageDigest.getInstance("SHA-256")
        // The signature covers this digest of txData, not txHash directly.
        val txHashBytes = digest.digest(binaryData)
        val ecParams = SECNamedCurves.getByName("secp256k1")
        val ecSpec = ECDomainParameters(
            ecParams.curve, ecParams.g, ecParams.n
        )
        // A non-hex privateKeyHex throws NumberFormatException here, uncaught, before isSubmitting
        // is set.
        val decodedPriv = BigInteger(privateKeyHex, 16) // hex → BigInteger
        // HMacDSAKCalculator derives the nonce from the key and digest with HMAC-SHA256, so the
        // same key and digest always give the same r and s.
        val signer = ECDSASigner(HMacDSAKCalculator(SHA256Digest()))

        val privateKeyParams = ECPrivateKeyParameters(decodedPriv, ecSpec)
        signer.init(true, privateKeyParams)


        val sig = signer.generateSignature(txHashBytes)

        // generateSignature returns r at index 0 and s at index 1.
        var r = sig[0]
        var s = sig[1]
        val curveOrder = ecSpec.n
        // Normalize s to low-S form
        val halfCurveOrder = curveOrder.shiftRight(1)

        // With n = 11, half is 5, so s = 8 becomes 3; s never ends above n / 2.
        if (s > halfCurveOrder) {
            s = curveOrder.subtract(s)
        }
        val rBytes = AppHelpers2.toPaddedBytes(r)
        val sBytes = AppHelpers2.toPaddedBytes(s)

        // The signature is r's bytes followed by s's bytes, hex-encoded below.
        val rs = rBytes + sBytes

        val signature = rs.joinToString("") { "%02x".format(it) }

        val transfer = TransferReq(
            currency,
            toAddress,
            amountStr,
            timestamp,
            txHashString,
            signature
        )
        // isSubmitting is set synchronously, before the submit coroutine starts.
        walletViewModel.uiStateFlow.update { currentState ->
            currentState.copy(isSubmitting = true)
        }
        // Launch a coroutine to submit the transfer
        walletViewModel.viewModelScope.launch {
            walletViewModel.submitTransferTask(transfer)
        }
    }
}
