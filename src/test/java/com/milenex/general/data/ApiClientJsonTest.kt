/*
 * Pins ApiClient.json's behaviour. A BigDecimal is written as a string, so all twenty fractional
 * digits survive. A null note is left out of the output, and an unknown key in the input is
 * skipped rather than failing the decode.
 */
package com.milenex.general.data

import java.math.BigDecimal
import kotlinx.serialization.Contextual
import kotlinx.serialization.Serializable
import org.junit.Assert.assertEquals
import org.junit.Test

class ApiClientJsonTest {
    @Serializable
    data class Amount(@Contextual val value: BigDecimal, val note: String? = null)

    @Test
    fun bigDecimalTravelsAsAStringAndNullsAreLeftOut() {
        assertEquals("""{"value":"0.10000000000000000001"}""",
            ApiClient.json.encodeToString(Amount.serializer(), Amount(BigDecimal("0.10000000000000000001"))))
    }

    @Test
    fun unknownKeysAreIgnored() {
        assertEquals(Amount(BigDecimal("12.5")),
            ApiClient.json.decodeFromString(Amount.serializer(), """{"value":"12.5","extra":1}"""))
    }
}
