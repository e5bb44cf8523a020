/*
 * Recomputes the derived key pair with BouncyCastle and checks the signatures from
 * AppHelpers.signTransaction with an ECDSA verifier of its own.
 */
package app.model2

import app.main.AppHelpers
import java.math.BigInteger
import java.security.MessageDigest
import org.bouncycastle.crypto.ec.CustomNamedCurves
import org.bouncycastle.crypto.params.ECDomainParameters
import org.bouncycastle.crypto.params.ECPublicKeyParameters
import org.bouncycastle.crypto.signers.ECDSASigner
import org.bouncycastle.util.encoders.Hex
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/** The wallet key is SHA-256(seed) on secp256k1; signatures verify with BouncyCastle against it. */
class SeedKeyDerivationTest {
    private val curve = CustomNamedCurves.getByName("secp256k1")
    private val domain = ECDomainParameters(curve.curve, curve.g, curve.n)

    @Test
    fun derivesTheSecp256k1KeyPairOfTheSeedHash() {
        val (privateKey, publicKey) = SeedKeyDerivation.deriveKeyPair("apple river stone")
        val d = MessageDigest.getInstance("SHA-256").digest("apple river stone".toByteArray())
        assertEquals(Hex.toHexString(d), privateKey)
        // getEncoded(true) gives the compressed point, 33 bytes or 66 hex characters.
        assertEquals(Hex.toHexString(curve.g.multiply(BigInteger(1, d)).getEncoded(true)), publicKey)
    }

    @Test
    fun signatureVerifiesOnlyForItsKeyAndMessage() {
        val (privateKey, publicKey) = SeedKeyDerivation.deriveKeyPair("apple river stone")
        val signature = AppHelpers.signTransaction("hello friend", privateKey)
        // 128 hex characters hold r then s, each 32 bytes written as 64 hex characters.
        assertEquals(128, signature.length)
        val s = BigInteger(signature.substring(64), 16)
        // s must be at most n/2, the low-S form.
        assertTrue("low S", s <= curve.n.shiftRight(1))
        assertTrue(verify(publicKey, "hello friend", signature))
        assertFalse(verify(publicKey, "north pole", signature))
        assertFalse(verify(SeedKeyDerivation.deriveKeyPair("other seed").second, "hello friend", signature))
    }

    private fun verify(publicKey: String, message: String, signature: String): Boolean {
        val verifier = ECDSASigner()
        verifier.init(false, ECPublicKeyParameters(curve.curve.decodePoint(Hex.decode(publicKey)), domain))
        val hash = MessageDigest.getInstance("SHA-256").digest(message.toByteArray())
        // The verifier hashes the message with SHA-256, so a signature passes only if
        // signTransaction signed that hash with the matching key.
        return verifier.verifySignature(hash, BigInteger(signature.substring(0, 64), 16), BigInteger(signature.substring(64), 16))
    }
}
