package feed.domain

import kotlinx.serialization.Serializable

/**
 * postId has no default, so decoding fails when it is absent.
 */
@Serializable(with = LikedPostSerializer::class)
data class LikedPost(
    val postId: String
)
