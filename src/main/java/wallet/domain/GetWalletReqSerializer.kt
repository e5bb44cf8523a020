/*
 * Reads and writes GetWalletReq as a structure with one required string element, address, at index
 * 0. deserialize loops over the indices the decoder reports, stores the address and sets bit 0. It
 * then passes the mask to the GetWalletReq constructor, which rejects a mask without that bit.
 * serialize always writes the address.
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

object GetWalletReqSerializer : GeneratedSerializer<GetWalletReq> {
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("com.milenex.wallet.domain.GetWalletReq", this, 1).apply {
        addElement("address", false)
    }

    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
        StringSerializer
    )

    override fun deserialize(decoder: Decoder): GetWalletReq {
        val input = decoder.beginStructure(descriptor)

        var flag = 0

        var address: String? = null

        loop@ while (true) {
            // Index -1 closes the structure, and any index other than 0 throws
            // UnknownFieldException. A repeated address keeps the last value.
            when (val index = input.decodeElementIndex(descriptor)) {
                -1 -> break@loop
                0 -> {
                    address = input.decodeStringElement(descriptor, index); flag = flag or (1 shl 0)
                }
                else -> throw UnknownFieldException(
                    index
                )
            }
        }

        input.endStructure(descriptor)

        // An empty structure leaves flag at 0 and address null, which the constructor turns into a
        // missing-field error.
        return GetWalletReq(
            flag, address
        )
    }

    override fun serialize(encoder: Encoder, value: GetWalletReq) {
        val output = encoder.beginStructure(descriptor)
        output.encodeStringElement(descriptor, 0, value.address)
        output.endStructure(descriptor)
    }

    override fun typeParametersSerializers(): Array<KSerializer<*>> = EMPTY_SERIALIZER_ARRAY
}
