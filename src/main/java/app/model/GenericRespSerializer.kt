/*
 * Reads and writes GenericResp values with kotlinx.serialization for any payload type, taking the
 * payload's serializer as a constructor argument. The descriptor lists three fields in order
 * (message, server_message and data), and childSerializers gives the matching serializers at the
 * same indexes. deserialize takes fields in whatever order the decoder reports them and records
 * which ones it saw in a bit mask that goes to the GenericResp constructor. serialize hands the
 * field writing to GenericResp's generated write method.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.model

import com.milenex.general.domain.GenericResp
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

@OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)
class GenericRespSerializer(val typeSerializer: KSerializer<Any>) : GeneratedSerializer<GenericResp<*>> {

    /**
     * The count of 3 must match the three addElement calls, and each element's position is the
     * index that deserialize switches on.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("com.milenex.general.domain.GenericResp", this, 3).also {
        it.addElement("message", false)
        it.addElement("server_message", false)
        it.addElement("data", false)
    }

    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
        String.serializer(),
        String.serializer().nullable,
        typeSerializer.nullable
    )

    override fun typeParametersSerializers(): Array<KSerializer<*>> {
        return arrayOf(typeSerializer)
    }

    override fun deserialize(decoder: Decoder): GenericResp<*> {
        val descriptor = this.descriptor
        val compositeDecoder = decoder.beginStructure(descriptor)
        var string: String?
        var serverMessage: String?
        var data: Any?
        var flags = 0
        var i = 1
        data = null
        serverMessage = null
        string = null
        while (i != 0) {
            // An index of -1 means the decoder has no more fields, which ends the loop by setting
            // i to 0.
            val index = compositeDecoder.decodeElementIndex(descriptor)
            if (index != -1) {
                if (index == 0) {
                    string = compositeDecoder.decodeStringElement(descriptor, 0)
                    flags = flags or 1
                } else {
                    if (index == 1) {
                        serverMessage = compositeDecoder.decodeNullableSerializableElement(descriptor, 1, String.serializer(), serverMessage)
                        flags = flags or 2
                    } else {
                        if (index != 2) {
                            // Any index other than 0, 1 or 2 is rejected rather than skipped.
                            throw UnknownFieldException(index)
                        }
                        data = compositeDecoder.decodeNullableSerializableElement(descriptor, 2, typeSerializer, data)
                        flags = flags or 4
                    }
                }
            } else {
                i = 0
            }
        }
        compositeDecoder.endStructure(descriptor)
        // A field that never appeared stays null, and only its missing bit in flags records that
        // it was absent.
        return GenericResp(flags, string, serverMessage, data, null)
    }

    override fun serialize(encoder: Encoder, value: GenericResp<*>) {
        val descriptor = this.descriptor
        val output = encoder.beginStructure(descriptor)
        GenericResp.`write$Self$app_prodRelease`(value, output, descriptor, typeSerializer)
        output.endStructure(descriptor)
    }
}
