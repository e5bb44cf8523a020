/*
 * Maps AddWalletReq to and from kotlinx.serialization formats as a structure of three string
 * elements, address, message and signature, at indices 0, 1 and 2. deserialize collects the values
 * in any order and tracks which indices it saw in a bitmask. It passes both to the AddWalletReq
 * constructor, which throws when any field is missing. serialize always writes all three elements
 * in index order, since none has a default.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package wallet.domain

import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.EMPTY_SERIALIZER_ARRAY
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer

object AddWalletReqSerializer : GeneratedSerializer<AddWalletReq> {
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("com.milenex.wallet.domain.AddWalletReq", this, 3).apply {
        // The false flag marks each element as required, which matches the mask check in the
        // AddWalletReq constructor.
        addElement("address", false)
        addElement("message", false)
        addElement("signature", false)
    }

    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
        StringSerializer,
        StringSerializer,
        StringSerializer
    )

    override fun deserialize(decoder: Decoder): AddWalletReq {
        val input = decoder.beginStructure(descriptor)

        var flag = 0

        var address: String? = null
        var message: String? = null
        var signature: String? = null

        loop@ while (true) {
            // Indices come from the decoder in input order. -1 ends the structure, and any index
            // beyond 2 raises UnknownFieldException.
            when (val index = input.decodeElementIndex(descriptor)) {
                -1 -> break@loop
                0 -> {
                    address = input.decodeStringElement(descriptor, index); flag = flag or (1 shl 0)
                }
                1 -> {
                    message = input.decodeStringElement(descriptor, index); flag = flag or (1 shl 1)
                }
                2 -> {
                    signature = input.decodeStringElement(descriptor, index); flag = flag or (1 shl 2)
                }
                else -> throw UnknownFieldException(
                    index
                )
            }
        }

        input.endStructure(descriptor)

        // For example, input with only address and signature gives flag 0b101 = 5, which the
        // constructor rejects.
        return AddWalletReq(
            flag, address, message, signature
        )
    }

    override fun serialize(encoder: Encoder, value: AddWalletReq) {
        val output = encoder.beginStructure(descriptor)
        output.encodeStringElement(descriptor, 0, value.address)
        output.encodeStringElement(descriptor, 1, value.message)
        output.encodeStringElement(descriptor, 2, value.signature)
        output.endStructure(descriptor)
    }

    override fun typeParametersSerializers(): Array<KSerializer<*>> = EMPTY_SERIALIZER_ARRAY
}
