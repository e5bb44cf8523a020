/*
 * Converts TBlock to and from kotlinx.serialization formats as five optional elements. id, sender
 * and receiver are strings, timestamp is an unsigned 64-bit number, and amount goes through
 * BigDecimalSerializer. deserialize reads elements in whatever order the input gives, records each
 * index as a bit and hands mask and values to the TBlock constructor, which fills in defaults for
 * the rest. serialize skips any field equal to that same default unless the format asks for
 * defaults, so a default changed in TBlock must also be changed here.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package wallet.domain

import app.model2.BigDecimalSerializer
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.EMPTY_SERIALIZER_ARRAY
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer
import kotlinx.serialization.internal.ULongSerializer
import java.math.BigDecimal

object TBlockSerializer : GeneratedSerializer<TBlock> {
    /**
     * The index order 0 to 4 must match the when branches in deserialize, the bit positions
     * checked by the TBlock constructor and the order in childSerializers.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("com.milenex.wallet.domain.TBlock", this, 5).apply {
        addElement("id", true)
        addElement("sender", true)
        addElement("receiver", true)
        addElement("timestamp", true)
        addElement("amount", true)
    }

    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
        StringSerializer, StringSerializer, StringSerializer, ULongSerializer, BigDecimalSerializer
    )

    override fun deserialize(decoder: Decoder): TBlock {
        val input = decoder.beginStructure(descriptor)

        var flag = 0

        var id: String? = null
        var sender: String? = null
        var receiver: String? = null
        var timestamp: ULong? = null
        var amount: BigDecimal? = null

        loop@ while (true) {
            // -1 ends the loop, a repeated element replaces the earlier value, and any index above
            // 4 throws UnknownFieldException.
            when (val index = input.decodeElementIndex(descriptor)) {
                -1 -> break@loop
                0 -> {
                    id = input.decodeStringElement(descriptor, index); flag = flag or (1 shl 0)
                }
                1 -> {
                    sender = input.decodeStringElement(descriptor, index); flag = flag or (1 shl 1)
                }
                2 -> {
                    receiver = input.decodeStringElement(descriptor, index); flag = flag or (1 shl 2)
                }
                3 -> {
                    // The timestamp already read, or null, is passed as the previous value for the
                    // decoder to use or ignore.
                    timestamp = input.decodeSerializableElement(
                        descriptor, index, ULongSerializer, timestamp
                    ); flag = flag or (1 shl 3)
                }
                4 -> {
                    amount = input.decodeSerializableElement(
                        descriptor, index, BigDecimalSerializer, amount
                    ); flag = flag or (1 shl 4)
                }
                else -> throw UnknownFieldException(
                    index
                )
            }
        }

        input.endStructure(descriptor)

        // For example, input with only sender and amount yields flag 0b10010 = 18, so id, receiver
        // and timestamp take their defaults.
        return TBlock(
            flag, id, sender, receiver, timestamp, amount
        )
    }

    override fun serialize(encoder: Encoder, value: TBlock) {
        val output = encoder.beginStructure(descriptor)
        // fields equal to their defaults are written only when the format asks for defaults
        if (output.shouldEncodeElementDefault(descriptor, 0) || value.id != "") output.encodeStringElement(
            descriptor, 0, value.id
        )
        if (output.shouldEncodeElementDefault(descriptor, 1) || value.sender != "") output.encodeStringElement(descriptor, 1, value.sender)
        if (output.shouldEncodeElementDefault(descriptor, 2) || value.receiver != "") output.encodeStringElement(descriptor, 2, value.receiver)
        // Leaving out a zero timestamp loses nothing, because decoding restores 0 when bit 3 is
        // unset.
        if (output.shouldEncodeElementDefault(descriptor, 3) || value.timestamp != 0uL) output.encodeSerializableElement(
            descriptor, 3, ULongSerializer, value.timestamp
        )
        // Because BigDecimal equality counts scale, an amount of 0.00 is not equal to
        // BigDecimal.ZERO and is written even when defaults are off.
        if (output.shouldEncodeElementDefault(descriptor, 4) || value.amount != BigDecimal.ZERO) output.encodeSerializableElement(
            descriptor, 4, BigDecimalSerializer, value.amount
        )
        output.endStructure(descriptor)
    }

    override fun typeParametersSerializers(): Array<KSerializer<*>> = EMPTY_SERIALIZER_ARRAY
}
