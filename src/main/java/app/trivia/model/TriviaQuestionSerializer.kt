/*
 * Encodes and decodes TriviaQuestion with all five elements optional. Encoding skips any field
 * that is still at its default unless the format asks for defaults. Decoding starts every field at
 * its default and overwrites only the fields present in the input. Both methods use the
 * descriptor's indices 0 to 4. The defaults here must match TriviaQuestion's own, or a skipped
 * field would decode to a different value.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.trivia.model

import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.descriptors.element
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.encoding.encodeStructure

internal object TriviaQuestionSerializer : KSerializer<TriviaQuestion> {
    override val descriptor: SerialDescriptor =
        buildClassSerialDescriptor("com.milenex.trivia.domain.TriviaQuestion") {
            element<String>("id", isOptional = true)
            element<String>("question", isOptional = true)
            element<List<String>>("options", isOptional = true)
            element<String>("answer", isOptional = true)
            element<Boolean>("is_used", isOptional = true)
        }

    override fun serialize(encoder: Encoder, value: TriviaQuestion) {
        encoder.encodeStructure(descriptor) {
            // With defaults off, an id of "" is skipped and an id of "q1" is written.
            if (shouldEncodeElementDefault(descriptor, 0) || value.id != "")
                encodeStringElement(descriptor, 0, value.id)
            if (shouldEncodeElementDefault(descriptor, 1) || value.question != "")
                encodeStringElement(descriptor, 1, value.question)
            // List equality compares contents, so any empty list counts as the default and is left
            // out.
            if (shouldEncodeElementDefault(descriptor, 2) || value.options != listOf<String>())
                encodeSerializableElement(
                    descriptor, 2, ListSerializer(String.serializer()), value.options
                )
            if (shouldEncodeElementDefault(descriptor, 3) || value.answer != "")
                encodeStringElement(descriptor, 3, value.answer)
            // is_used is written only when it is true or when defaults are requested.
            if (shouldEncodeElementDefault(descriptor, 4) || value.is_used) encodeBooleanElement(
                descriptor, 4, value.is_used
            )
        }
    }

    override fun deserialize(decoder: Decoder): TriviaQuestion {
        return decoder.decodeStructure(descriptor) {
            // These starting values match the defaults that the encoder omits.
            var id = ""
            var question = ""
            var options: List<String> = listOf()
            var answer = ""
            var is_used = false

            while (true) {
                when (val index = decodeElementIndex(descriptor)) {
                    0 -> id = decodeStringElement(descriptor, 0)
                    1 -> question = decodeStringElement(descriptor, 1)
                    2 -> options = decodeSerializableElement(
                        descriptor, 2, ListSerializer(String.serializer()), options
                    )

                    3 -> answer = decodeStringElement(descriptor, 3)
                    4 -> is_used = decodeBooleanElement(descriptor, 4)
                    // Input ends here; an index outside 0 to 4 throws UnknownFieldException.
                    CompositeDecoder.DECODE_DONE -> break
                    else -> throw UnknownFieldException(index)
                }
            }

            // Absent fields keep their defaults, so an empty object decodes to a value equal to
            // TriviaQuestion().
            TriviaQuestion(id, question, options, answer, is_used)
        }
    }
}
