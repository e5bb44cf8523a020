/*
 * Serializable feed post in which every field has a default, so any field missing from input falls
 * back to an empty string or zero.
 */
package feed.domain

import kotlinx.serialization.Serializable

@Serializable(with = PostSerializer::class)
data class Post(
    val id: String = "",
    val profile_image: String = "",
    val user_name: String = "",
    val name: String = "",
    val created_at: String = "",
    val text: String = "",
    val image: String = "",
    val like_count: Int = 0,
    val comment_count: Int = 0
)
