/*
 * Turns a BigInteger into exactly 32 big-endian bytes, keeping the low 32 bytes of a longer array
 * and zero-padding a shorter one.
 */
package app.main

import java.math.BigInteger

object AppHelpers2 {
    /** The unsigned big-endian bytes of [value], left-padded with zeros to 32 bytes. */
    fun toPaddedBytes(value: BigInteger): ByteArray {
        val bytes = value.toByteArray().let { if (it.size > 32) it.copyOfRange(it.size - 32, it.size) else it }
        return ByteArray(32 - bytes.size) + bytes
    }
}
