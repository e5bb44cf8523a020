/*
 * Serializable record of one comment: its text, id, user name and creation time string.
 */
package feed.domain

import kotlinx.serialization.Serializable

@Serializable
data class Comment(
    val text: String,
    val id: String,
    val user_name: String,
    val created_at: String,
)
