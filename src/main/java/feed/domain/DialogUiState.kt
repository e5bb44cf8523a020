package feed.domain

import kotlinx.serialization.Serializable

/** One post with its comments, as getSinglePost answers it. */
@Serializable
data class DialogUiState(
    val post: Post = Post(),
    val comments: List<Comment> = emptyList(),
)
