package app.model2

import G9.h_2
import android.support.v4.media.session.m_2
import java.math.BigInteger
import java.security.MessageDigest
import java.security.Security
import o8.o_2

object SeedKeyDerivation {
    const val version = 0

    init { Security.addProvider(N8.b_2()) }

    /** Uses the SHA-256 hash of [seedPhrase] as the secp256k1 private key; returns the private and compressed public key as strings. */
    @JvmStatic
    fun deriveKeyPair(seedPhrase: String): Pair<String, String> {
        val digest = MessageDigest.getInstance("SHA-256")
        val privateKeyBytes = digest.digest(seedPhrase.toByteArray())
        val privateKey = BigInteger(1, privateKeyBytes)

        // The curve name is read as an OID only when it looks like one
        val oid: o_2? = try {
            if ("secp256k1"[1] == '.') {
                val first = "secp256k1"[0]
                if (first >= '0' && first <= '2') o_2("secp256k1") else null
            } else {
                null
            }
        } catch (e: IllegalArgumentException) {
            null
        }

        // Look the curve up in each known curve table, by OID or by name
        var params: y8.d_2? = if (oid != null) {
            (B8.c_2.c.get(oid) as y8.e_2?)?.d()
        } else {
            (B8.c_2.a.get(h_2.b("secp256k1")) as y8.e_2?)?.d()
        }
        if (params == null) {
            if (oid != null) {
                params = (y8.b_2.b.get(oid) as y8.e_2?)?.d()
                if (params == null) params = (v8.b_2.b.get(oid) as y8.e_2?)?.d()
                if (params == null) params = (w8.a_2.b.get(oid) as y8.e_2?)?.d()
                if (params == null) params = (p8.a_2.b.get(oid) as y8.e_2?)?.d()
                if (params == null) params = (r8.b_2.b.get(oid) as y8.e_2?)?.d()
                if (params == null) params = (s8.a_2.b.get(oid) as y8.e_2?)?.d()
            } else {
                val x962Oid = y8.b_2.a.get(h_2.b("secp256k1")) as o_2?
                params = if (x962Oid != null) (y8.b_2.b.get(x962Oid) as y8.e_2?)?.d() else null
                if (params == null) params = v8.b_2.e()
                if (params == null) {
                    val upperCaseOid = t8.a_2.a.get(h_2.c("secp256k1")) as o_2?
                    params = if (upperCaseOid != null) (v8.b_2.b.get(upperCaseOid) as y8.e_2?)?.d() else null
                }
                if (params == null) {
                    val tableOid = w8.a_2.a.get(h_2.b("secp256k1")) as o_2?
                    params = if (tableOid != null) (w8.a_2.b.get(tableOid) as y8.e_2?)?.d() else null
                }
                if (params == null) {
                    val tableOid = p8.a_2.a.get(h_2.b("secp256k1")) as o_2?
                    params = if (tableOid != null) (p8.a_2.b.get(tableOid) as y8.e_2?)?.d() else null
                }
                if (params == null) {
                    val tableOid = r8.b_2.a.get("secp256k1") as o_2?
                    params = if (tableOid != null) (r8.b_2.b.get(tableOid) as y8.e_2?)?.d() else null
                }
                if (params == null) {
                    val tableOid = s8.a_2.a.get(h_2.b("secp256k1")) as o_2?
                    params = if (tableOid != null) (s8.a_2.b.get(tableOid) as y8.e_2?)?.d() else null
                }
            }
        }

        var spec: O8.a_2? = null
        if (params != null) {
            val generator = params.V.l()
            m_2.u(params.Y)
            spec = O8.a_2()
            spec.a = params.U
            spec.b = generator
        }
        val basePoint = spec!!.b
        val curve = basePoint.a
        if (curve.h == null) {
            curve.h = curve.c()
        }
        val publicKeyBytes = curve.h.n(basePoint, privateKey).m().f(true)
        return Pair(A7.m_2.H0(privateKeyBytes, A6.o_2(24)), A7.m_2.H0(publicKeyBytes, A6.o_2(25)))
    }
}
