/*
 * Converts CreateWalletReq to and from kotlinx.serialization formats as three required string
 * elements, address, wallet_name and public_key, at indices 0 to 2. deserialize gathers whichever
 * elements the input holds and marks each one in a bitmask. It then passes mask and values to the
 * CreateWalletReq constructor, which throws if any bit is missing. serialize writes all three
 * elements unconditionally in index order.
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

object CreateWalletReqSerializer : GeneratedSerializer<CreateWalletReq> {
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("com.milenex.wallet.domain.CreateWalletReq", this, 3).apply {
        addElement("address", false)
        // The wire names use snake case while the properties are walletName and publicKey. The
        // index, not the name, links each element to its property.
        addElement("wallet_name", false)
        addElement("public_key", false)
    }

    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
        StringSerializer,
        StringSerializer,
        StringSerializer
    )

    override fun deserialize(decoder: Decoder): CreateWalletReq {
        val input = decoder.beginStructure(descriptor)

        var flag = 0

        var address: String? = null
        var walletName: String? = null
        var publicKey: String? = null

        loop@ while (true) {
            // Input order decides the order of indices. -1 ends the loop, a repeated element
            // overwrites the earlier value, and any index above 2 throws UnknownFieldException.
            when (val index = input.decodeElementIndex(descriptor)) {
                -1 -> break@loop
                0 -> {
                    address = input.decodeStringElement(descriptor, index); flag = flag or (1 shl 0)
                }
                1 -> {
                    walletName = input.decodeStringElement(descriptor, index); flag = flag or (1 shl 1)
                }
                2 -> {
                    publicKey = input.decodeStringElement(descriptor, index); flag = flag or (1 shl 2)
                }
                else -> throw UnknownFieldException(
                    index
                )
            }
        }

        input.endStructure(descriptor)

        // A mask of 7 means all three fields were read, and any lower mask fails in the
        // constructor.
        return CreateWalletReq(
            flag, address, walletName, publicKey
        )
    }

    override fun serialize(encoder: Encoder, value: CreateWalletReq) {
        val output = encoder.beginStructure(descriptor)
        output.encodeStringElement(descriptor, 0, value.address)
        output.encodeStringElement(descriptor, 1, value.walletName)
        output.encodeStringElement(descriptor, 2, value.publicKey)
        output.endStructure(descriptor)
    }

    override fun typeParametersSerializers(): Array<KSerializer<*>> = EMPTY_SERIALIZER_ARRAY
}
