/*
 * Converts Account objects to and from any kotlinx.serialization format as six elements at fixed
 * indices 0 to 5. The descriptor fixes each element's wire name and index, and childSerializers,
 * deserialize and serialize must all use that same order. deserialize records each decoded index
 * as a bit and hands the bitmask to the Account constructor along with the nullable values. Every
 * element is marked optional, so input may leave any of them out. serialize leaves out any field
 * that equals its default unless the format asks for defaults.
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
import java.math.BigDecimal

object AccountSerializer : GeneratedSerializer<Account> {
    /**
     * Element indices follow declaration order: id 0, address 1, chain 2, balance 3, created_at 4,
     * public_key 5. The names created_at and public_key are the wire names of the createdAt and
     * publicKey properties.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("com.milenex.wallet.domain.Account", this, 6).apply {
        addElement("id", true)
        addElement("address", true)
        addElement("chain", true)
        addElement("balance", true)
        addElement("created_at", true)
        addElement("public_key", true)
    }

    /**
     * Serializers are listed by element index. The chain entry comes from slot 2 of
     * Account.typeSerializers, and the !! throws if that slot is null.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
        StringSerializer, StringSerializer, Account.typeSerializers[2]!!, BigDecimalSerializer, StringSerializer, StringSerializer
    )

    override fun deserialize(decoder: Decoder): Account {
        val input = decoder.beginStructure(descriptor)

        var flag = 0 // bitset of the fields read

        var id: String? = null
        var address: String? = null
        var chain: List<TBlock>? = null
        var balance: BigDecimal? = null
        var createdAt: String? = null
        var publicKey: String? = null

        var loop = true
        while (loop) {
            // The decoder reports elements in input order, not index order. An element that
            // appears twice is decoded again, and the later value replaces the earlier one while
            // its bit stays set.
            val index = input.decodeElementIndex(descriptor)
            when (index) {
                -1 -> loop = false // end of the structure
                0 -> {
                    id = input.decodeStringElement(
                        descriptor, index
                    ); flag = flag or (1 shl 0)
                }
                1 -> {
                    address = input.decodeStringElement(
                        descriptor, index
                    ); flag = flag or (1 shl 1)
                }
                2 -> {
                    // The chain read so far is passed in as the previous value. The result is cast
                    // back to List<TBlock>? because the serializer slot carries no static element
                    // type.
                    chain = input.decodeSerializableElement(descriptor, index, Account.typeSerializers[2]!!, chain) as List<TBlock>?; flag = flag or (1 shl 2)
                }
                3 -> {
                    balance = input.decodeSerializableElement(descriptor, index, BigDecimalSerializer, balance); flag = flag or (1 shl 3)
                }
                4 -> {
                    createdAt = input.decodeStringElement(
                        descriptor, index
                    ); flag = flag or (1 shl 4)
                }
                5 -> {
                    publicKey = input.decodeStringElement(
                        descriptor, index
                    ); flag = flag or (1 shl 5)
                }
                else -> throw UnknownFieldException(index)
            }
        }

        input.endStructure(descriptor)

        // Fields whose bit is 0 arrive as null. For example, input holding only id and balance
        // gives flag 0b1001 = 9, and the constructor receives that mask together with the nulls.
        return Account(
            flag, id, address, chain, balance, createdAt, publicKey
        )
    }

    override fun serialize(encoder: Encoder, value: Account) {
        val output = encoder.beginStructure(descriptor) // get output structure
        // fields equal to their defaults are written only when the format asks for defaults
        if (output.shouldEncodeElementDefault(descriptor, 0) || value.id != "") output.encodeStringElement(
            descriptor, 0, value.id
        )
        if (output.shouldEncodeElementDefault(descriptor, 1) || value.address != "") output.encodeStringElement(descriptor, 1, value.address)
        if (output.shouldEncodeElementDefault(descriptor, 2) || value.chain != listOf<TBlock>()) output.encodeSerializableElement(
            descriptor, 2, Account.typeSerializers[2] as KSerializer<List<TBlock>>, value.chain
        )
        // The comparison uses BigDecimal.equals, which counts scale, so a balance of 0.00 differs
        // from BigDecimal.ZERO and is still written.
        if (output.shouldEncodeElementDefault(descriptor, 3) || value.balance != BigDecimal.ZERO) output.encodeSerializableElement(descriptor, 3, BigDecimalSerializer, value.balance)
        if (output.shouldEncodeElementDefault(descriptor, 4) || value.createdAt != "") output.encodeStringElement(descriptor, 4, value.createdAt)
        if (output.shouldEncodeElementDefault(descriptor, 5) || value.publicKey != "") output.encodeStringElement(descriptor, 5, value.publicKey)
        output.endStructure(descriptor) // close output structure
    }

    override fun typeParametersSerializers(): Array<KSerializer<*>> = EMPTY_SERIALIZER_ARRAY
}
