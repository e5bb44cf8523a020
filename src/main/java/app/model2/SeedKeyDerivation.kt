/*
 * Turns a seed phrase into a secp256k1 key pair. The SHA-256 hash of the phrase becomes the
 * private scalar. The curve parameters come from searching Bouncy Castle's named-curve tables, and
 * the generator point times the scalar gives the public point. Both keys are returned as lowercase
 * hex strings, private first.
 */
package app.model2

import org.bouncycastle.asn1.ASN1ObjectIdentifier
import org.bouncycastle.asn1.anssi.ANSSINamedCurves
import org.bouncycastle.asn1.cryptopro.ECGOST3410NamedCurves
import org.bouncycastle.asn1.gm.GMNamedCurves
import org.bouncycastle.asn1.nist.NISTNamedCurves
import org.bouncycastle.asn1.sec.SECNamedCurves
import org.bouncycastle.asn1.teletrust.TeleTrusTNamedCurves
import org.bouncycastle.asn1.x9.X962NamedCurves
import org.bouncycastle.asn1.x9.X9ECParameters
import org.bouncycastle.crypto.ec.CustomNamedCurves
import org.bouncycastle.jce.provider.BouncyCastleProvider
import org.bouncycastle.jce.spec.ECParameterSpec
import org.bouncycastle.util.Arrays
import java.math.BigInteger
import java.security.MessageDigest
import java.security.Security

object SeedKeyDerivation {
    const val version = 0

    /**
     * Runs once, when the object is first used, so the Bouncy Castle provider is registered before
     * deriveKeyPair runs.
     */
    init { Security.addProvider(BouncyCastleProvider()) }

    /** Uses the SHA-256 hash of [seedPhrase] as the secp256k1 private key; returns the private and compressed public key as strings. */
    @JvmStatic
    fun deriveKeyPair(seedPhrase: String): Pair<String, String> {
        val digest = MessageDigest.getInstance("SHA-256")
        // toByteArray encodes the phrase as UTF-8, and the digest is always 32 bytes.
        val privateKeyBytes = digest.digest(seedPhrase.toByteArray())
        // Signum 1 reads the bytes as an unsigned big-endian number, so a leading byte such as
        // 0x80 does not make the scalar negative.
        val privateKey = BigInteger(1, privateKeyBytes)

        // The curve name is read as an OID only when it looks like one
        val oid: ASN1ObjectIdentifier? = try {
            // An OID begins with a digit from 0 to 2 followed by a dot; in "secp256k1" the second
            // character is 'e', so oid stays null and the name lookups below are used.
            if ("secp256k1"[1] == '.') {
                val first = "secp256k1"[0]
                if (first >= '0' && first <= '2') ASN1ObjectIdentifier("secp256k1") else null
            } else {
                null
            }
        } catch (e: IllegalArgumentException) {
            null
        }

        // Look the curve up in each known curve table, by OID or by name
        var params: X9ECParameters? = if (oid != null) {
            CustomNamedCurves.getByOID(oid)
        } else {
            CustomNamedCurves.getByName("secp256k1")
        }
        if (params == null) {
            if (oid != null) {
                params = X962NamedCurves.getByOID(oid)
                if (params == null) params = SECNamedCurves.getByOID(oid)
                if (params == null) params = TeleTrusTNamedCurves.getByOID(oid)
                if (params == null) params = ANSSINamedCurves.getByOID(oid)
                if (params == null) params = ECGOST3410NamedCurves.getByOIDX9(oid)
                if (params == null) params = GMNamedCurves.getByOID(oid)
            } else {
                // In the name branch, each table first maps the name to an OID, and a null OID
                // skips that table.
                val x962Oid = X962NamedCurves.getOID("secp256k1")
                params = if (x962Oid != null) X962NamedCurves.getByOID(x962Oid) else null
                if (params == null) params = SECNamedCurves.getByName("secp256k1")
                if (params == null) {
                    val upperCaseOid = NISTNamedCurves.getOID("secp256k1")
                    params = if (upperCaseOid != null) SECNamedCurves.getByOID(upperCaseOid) else null
                }
                if (params == null) {
                    val tableOid = TeleTrusTNamedCurves.getOID("secp256k1")
                    params = if (tableOid != null) TeleTrusTNamedCurves.getByOID(tableOid) else null
                }
                if (params == null) {
                    val tableOid = ANSSINamedCurves.getOID("secp256k1")
                    params = if (tableOid != null) ANSSINamedCurves.getByOID(tableOid) else null
                }
                if (params == null) {
                    val tableOid = ECGOST3410NamedCurves.getOID("secp256k1")
                    params = if (tableOid != null) ECGOST3410NamedCurves.getByOIDX9(tableOid) else null
                }
                if (params == null) {
                    val tableOid = GMNamedCurves.getOID("secp256k1")
                    params = if (tableOid != null) GMNamedCurves.getByOID(tableOid) else null
                }
            }
        }

        var spec: ECParameterSpec? = null
        if (params != null) {
            val generator = params.g
            // Arrays.clone gives the spec its own copy of the seed bytes.
            spec = ECParameterSpec(params.curve, generator, params.n, params.h, Arrays.clone(params.seed))
        }
        // If no table knows the curve, spec is still null and the !! throws NullPointerException.
        val basePoint = spec!!.g
        val curve = basePoint.curve
        // normalize converts the product to affine coordinates for encoding; the compressed form
        // is 33 bytes, a 0x02 or 0x03 prefix followed by the 32-byte x coordinate.
        val publicKeyBytes = curve.multiplier.multiply(basePoint, privateKey).normalize().getEncoded(true)
        // Each byte becomes two hex digits, so the private key is 64 characters long and the
        // public key 66.
        return Pair(privateKeyBytes.joinToString("") { "%02x".format(it) }, publicKeyBytes.joinToString("") { "%02x".format(it) })
    }
}
