/*
 * Checks that LikedPost's generated serializer uses the single JSON key "postId" in both
 * directions. It also checks that a default Json rejects input that lacks the field or carries any
 * other key.
 */
package feed.domain

import kotlinx.serialization.SerializationException
import kotlinx.serialization.json.Json
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test

class LikedPostSerializerTest {
    @Test
    fun readsAndWritesThePostIdField() {
        assertEquals(LikedPost("p1"), Json.decodeFromString(LikedPost.serializer(), """{"postId":"p1"}"""))
        assertEquals("""{"postId":"p1"}""", Json.encodeToString(LikedPost.serializer(), LikedPost("p1")))
    }

    @Test
    fun rejectsAMissingOrUnknownField() {
        // An empty object fails because postId has no default value and so must be present.
        assertThrows(SerializationException::class.java) { Json.decodeFromString(LikedPost.serializer(), "{}") }
        assertThrows(SerializationException::class.java) {
            // A default Json refuses unknown keys, so the extra "likes" makes decoding fail.
            Json.decodeFromString(LikedPost.serializer(), """{"postId":"p1","likes":2}""")
        }
    }
}
