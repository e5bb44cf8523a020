/*
 * Produces the hex ECDSA signature that a transfer needs, using Bouncy Castle on secp256k1 with
 * HMAC-derived deterministic nonces.
 */
package app.main

import java.math.BigInteger
import java.nio.charset.StandardCharsets
import java.security.MessageDigest
import org.bouncycastle.crypto.digests.SHA256Digest
import org.bouncycastle.crypto.ec.CustomNamedCurves
import org.bouncycastle.crypto.params.ECDomainParameters
import org.bouncycastle.crypto.params.ECPrivateKeyParameters
import org.bouncycastle.crypto.signers.ECDSASigner
import org.bouncycastle.crypto.signers.HMacDSAKCalculator

object AppHelpers {
    /**
     * Signs the SHA-256 of [message] with the secp256k1 key [privateKeyHex] as the transfer does:
     * deterministic k, low S, hex of r then s, 32 bytes each.
     */
    fun signTransaction(message: String, privateKeyHex: String): String {
        val params = CustomNamedCurves.getByName("secp256k1")
        val domain = ECDomainParameters(params.curve, params.g, params.n)
        val signer = ECDSASigner(HMacDSAKCalculator(SHA256Digest()))
        // The key is read as base-16, so text that is not hex throws NumberFormatException.
        signer.init(true, ECPrivateKeyParameters(BigInteger(privateKeyHex, 16), domain))
        // Only the SHA-256 digest of the UTF-8 message is signed, not the message itself.
        val hash = MessageDigest.getInstance("SHA-256").digest(message.toByteArray(StandardCharsets.UTF_8))
        val sig = signer.generateSignature(hash)
        // When s is greater than n/2 it is replaced by n - s, so each signature has a single low-S
        // form.
        val s = if (sig[1] > domain.n.shiftRight(1)) domain.n.subtract(sig[1]) else sig[1]
        // Each byte becomes two lowercase hex digits, giving r followed by s.
        return (AppHelpers2.toPaddedBytes(sig[0]) + AppHelpers2.toPaddedBytes(s)).joinToString("") { "%02x".format(it) }
    }
}
