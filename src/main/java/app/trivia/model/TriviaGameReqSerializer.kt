/*
 * Encodes TriviaGameReq as answer then wallet_address, as elements 0 and 1, and decodes them in
 * any order. Decoding records each field it sees as a bit and fails if either field is absent. The
 * descriptor's element order fixes the indices that both methods use. The suppression lets this
 * file call the library's internal throwMissingFieldException.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.trivia.model

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.descriptors.element
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.encoding.encodeStructure
import kotlinx.serialization.internal.throwMissingFieldException

@OptIn(InternalSerializationApi::class)
internal object TriviaGameReqSerializer : KSerializer<TriviaGameReq> {
    override val descriptor: SerialDescriptor =
        buildClassSerialDescriptor("com.milenex.trivia.domain.TriviaGameReq") {
            element<String>("answer")
            element<String>("wallet_address")
        }

    override fun serialize(encoder: Encoder, value: TriviaGameReq) {
        encoder.encodeStructure(descriptor) {
            encodeStringElement(descriptor, 0, value.answer)
            encodeStringElement(descriptor, 1, value.wallet_address)
        }
    }

    override fun deserialize(decoder: Decoder): TriviaGameReq {
        return decoder.decodeStructure(descriptor) {
            var answer = ""
            var wallet_address = ""
            // Bit 1 marks answer and bit 2 marks wallet_address; a repeated key overwrites the
            // value and leaves its bit set.
            var seen = 0

            while (true) {
                when (val index = decodeElementIndex(descriptor)) {
                    0 -> {
                        answer = decodeStringElement(descriptor, 0)
                        seen = seen or 1
                    }
                    1 -> {
                        wallet_address = decodeStringElement(descriptor, 1)
                        seen = seen or 2
                    }
                    // End of input; any other index throws.
                    CompositeDecoder.DECODE_DONE -> break
                    else -> throw UnknownFieldException(index)
                }
            }

            // Both fields are required
            if ((seen and 3) != 3) {
                // For input with only wallet_address, seen is 2, and 2 and 3 is 2, so this throws;
                // passing the mask lets the library report which field is absent.
                throwMissingFieldException(seen, 3, descriptor)
            }

            TriviaGameReq(answer, wallet_address)
        }
    }
}
