/*
 * Serializable holder of just the text used to create a comment.
 */
package feed.domain

import kotlinx.serialization.Serializable

@Serializable
data class CreateCommentReq(val text: String)
