/*
 * Serializable post-creation payload: required text plus an image string that may be null.
 */
package feed.domain

import kotlinx.serialization.Serializable

@Serializable
data class CreatePostReq(
    val text: String,
    val image: String?
)
