/*
 * Converts CreateChatReq to and from any kotlinx.serialization format by hand, using one class
 * descriptor with four optional string elements. Their indices 0–3 tie the descriptor,
 * deserialize, serialize and childSerializers together. Decoding reads elements in whatever order
 * the decoder reports until it signals the end, leaving absent fields empty. Encoding writes a
 * field only when it is non-empty or the format asks for defaults. The element order must stay in
 * step with the positional constructor call.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package chat

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.descriptors.element
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer

@OptIn(InternalSerializationApi::class)
object CreateChatReqSerializer : GeneratedSerializer<CreateChatReq> {
    /**
     * Declaration order fixes each element's index (pair_id 0 through image 3), which both the
     * decode and encode branches hard-code, so reordering these lines alone would swap field
     * values; isOptional lets input omit any key.
     */
    override val descriptor: SerialDescriptor = buildClassSerialDescriptor("com.milenex.chat.domain.CreateChatReq") {
        element<String>("pair_id", isOptional = true)
        element<String>("receiver", isOptional = true)
        element<String>("message", isOptional = true)
        element<String>("image", isOptional = true)
    }

    override fun deserialize(decoder: Decoder): CreateChatReq {
        // Starting values match the constructor defaults, so a missing key decodes to an empty
        // string, e.g. input carrying only receiver yields pair_id "".
        var pairId: String = ""
        var receiver: String = ""
        var message: String = ""
        var image: String = ""
        val self = descriptor
        val compositeDecoder = decoder.beginStructure(self)
        var elementIndex = 0
        var elementInput: Boolean

        elementInput = true
        while (elementInput) {
            // Returns the next present element's index, or -1 (DECODE_DONE) once the structure is
            // exhausted; a repeated key just overwrites the earlier value.
            val value = compositeDecoder.decodeElementIndex(self)
            elementIndex = value
            // Any index outside 0..3 ends decoding with UnknownFieldException.
            when (value) {
                -1 -> {
                    elementInput = false
                }
                0 -> {
                    pairId = compositeDecoder.decodeStringElement(self, 0)
                }
                1 -> {
                    receiver = compositeDecoder.decodeStringElement(self, 1)
                }
                2 -> {
                    message = compositeDecoder.decodeStringElement(self, 2)
                }
                3 -> {
                    image = compositeDecoder.decodeStringElement(self, 3)
                }
                else -> throw UnknownFieldException(elementIndex)
            }
        }
        // Called only after the loop sees -1, letting the decoder finish reading the structure
        // before the object is built.
        compositeDecoder.endStructure(self)
        // Arguments are positional and follow constructor order: pair_id, receiver, message,
        // image.
        return CreateChatReq(pairId, receiver, message, image)
    }

    override fun serialize(encoder: Encoder, value: CreateChatReq) {
        val self = descriptor
        val output = encoder.beginStructure(self)
        // Empty strings are the defaults and are only written when defaults are encoded
        if (output.shouldEncodeElementDefault(self, 0) || value.pair_id != "") {
            output.encodeStringElement(self, 0, value.pair_id)
        }
        if (output.shouldEncodeElementDefault(self, 1) || value.receiver != "") {
            output.encodeStringElement(self, 1, value.receiver)
        }
        if (output.shouldEncodeElementDefault(self, 2) || value.message != "") {
            output.encodeStringElement(self, 2, value.message)
        }
        if (output.shouldEncodeElementDefault(self, 3) || value.image != "") {
            output.encodeStringElement(self, 3, value.image)
        }
        output.endStructure(self)
    }

    /**
     * One String serializer per element, in the same index order as the descriptor.
     */
    public override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf(
            String.serializer(),
            String.serializer(),
            String.serializer(),
            String.serializer(),
        )
    }

    /**
     * CreateChatReq is not generic, so there are no type-parameter serializers.
     */
    public override fun typeParametersSerializers(): Array<KSerializer<*>> {
        return emptyArray()
    }
}
