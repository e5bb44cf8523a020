/*
 * Hand-written kotlinx.serialization codec for LikedPost with a single required string element,
 * postId. Decoding reads elements by index until the decoder reports the end, and encoding writes
 * the one field.
 */
package feed.domain

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.MissingFieldException
import kotlinx.serialization.SerializationException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.descriptors.element
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.encoding.encodeStructure

object LikedPostSerializer : KSerializer<LikedPost> {

    /**
     * The element order here fixes the indexes used below, so postId is index 0.
     */
    override val descriptor: SerialDescriptor =
        buildClassSerialDescriptor("com.milenex.feed.domain.LikedPost") {
            element<String>("postId")
        }

    @OptIn(ExperimentalSerializationApi::class)
    override fun deserialize(decoder: Decoder): LikedPost {
        // Yields null if the input never held postId, which the return below turns into an error.
        val postId: String? = decoder.decodeStructure(descriptor) {
            var postId: String? = null

            while (true) {
                // Index 0 is postId and -1 is the decoder's end marker; any other index is
                // rejected rather than skipped.
                when (val index: Int = decodeElementIndex(descriptor)) {
                    0 -> postId = decodeStringElement(descriptor, 0)
                    -1 -> break
                    else -> throw SerializationException("An unknown field for index $index")
                }
            }

            postId
        }

        // postId is required, so a missing one fails the decoding
        return LikedPost(postId ?: throw MissingFieldException("postId", descriptor.serialName))
    }

    override fun serialize(encoder: Encoder, value: LikedPost) {
        encoder.encodeStructure(descriptor) {
            encodeStringElement(descriptor, 0, value.postId)
        }
    }
}
