/*
 * Hand-written kotlinx.serialization codec for Post with nine optional elements, seven strings
 * then two ints. Decoding starts each field at the same default as the Post constructor and
 * overwrites only the elements present, so input with missing fields still yields a Post. Encoding
 * writes an element only when it differs from that default or the format requests defaults, which
 * keeps output small while decoding restores the gaps. Both directions rely on the element order
 * in the descriptor matching the index numbers used in deserialize and serialize.
 */
package feed.domain

import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.descriptors.element
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.encoding.encodeStructure

object PostSerializer : KSerializer<Post> {

    /**
     * Element indexes follow insertion order: the seven string fields take 0 to 6 in list order,
     * then like_count is 7 and comment_count is 8.
     */
    override val descriptor: SerialDescriptor =
        buildClassSerialDescriptor("com.milenex.feed.domain.Post") {
            listOf(
                "id",
                "profile_image",
                "user_name",
                "name",
                "created_at",
                "text",
                "image",
            ).forEach { element<String>(it, isOptional = true) }
            element<Int>("like_count", isOptional = true)
            element<Int>("comment_count", isOptional = true)
        }

    override fun deserialize(decoder: Decoder): Post =
        decoder.decodeStructure(descriptor) {
            // These local defaults mirror the Post constructor defaults, so an element absent from
            // input ends up as the same value the data class would give.
            var id = ""
            var profileImage = ""
            var userName = ""
            var name = ""
            var createdAt = ""
            var text = ""
            var image = ""
            var likeCount = 0
            var commentCount = 0

            while (true) {
                // Each index reads its field with the matching type; an index beyond 8 throws
                // instead of being ignored.
                when (val index = decodeElementIndex(descriptor)) {
                    0 -> id = decodeStringElement(descriptor, 0)
                    1 -> profileImage = decodeStringElement(descriptor, 1)
                    2 -> userName = decodeStringElement(descriptor, 2)
                    3 -> name = decodeStringElement(descriptor, 3)
                    4 -> createdAt = decodeStringElement(descriptor, 4)
                    5 -> text = decodeStringElement(descriptor, 5)
                    6 -> image = decodeStringElement(descriptor, 6)
                    7 -> likeCount = decodeIntElement(descriptor, 7)
                    8 -> commentCount = decodeIntElement(descriptor, 8)
                    CompositeDecoder.DECODE_DONE -> break
                    else -> throw SerializationException("An unknown field for index $index")
                }
            }

            // Arguments are positional and must stay in the constructor's order, id first and
            // comment_count last.
            Post(id, profileImage, userName, name, createdAt, text, image, likeCount, commentCount)
        }

    // Fields holding their default value are skipped unless the format asks for defaults
    override fun serialize(encoder: Encoder, value: Post) {
        encoder.encodeStructure(descriptor) {
            // For example, a post with id "p1" and zero likes writes id but leaves out like_count,
            // unless the encoder requests defaults.
            if (shouldEncodeElementDefault(descriptor, 0) || value.id != "") {
                encodeStringElement(descriptor, 0, value.id)
            }
            if (shouldEncodeElementDefault(descriptor, 1) || value.profile_image != "") {
                encodeStringElement(descriptor, 1, value.profile_image)
            }
            if (shouldEncodeElementDefault(descriptor, 2) || value.user_name != "") {
                encodeStringElement(descriptor, 2, value.user_name)
            }
            if (shouldEncodeElementDefault(descriptor, 3) || value.name != "") {
                encodeStringElement(descriptor, 3, value.name)
            }
            if (shouldEncodeElementDefault(descriptor, 4) || value.created_at != "") {
                encodeStringElement(descriptor, 4, value.created_at)
            }
            if (shouldEncodeElementDefault(descriptor, 5) || value.text != "") {
                encodeStringElement(descriptor, 5, value.text)
            }
            if (shouldEncodeElementDefault(descriptor, 6) || value.image != "") {
                encodeStringElement(descriptor, 6, value.image)
            }
            if (shouldEncodeElementDefault(descriptor, 7) || value.like_count != 0) {
                encodeIntElement(descriptor, 7, value.like_count)
            }
            if (shouldEncodeElementDefault(descriptor, 8) || value.comment_count != 0) {
                encodeIntElement(descriptor, 8, value.comment_count)
            }
        }
    }
}
