/*
 * Immutable feed screen state: screens change it through copy, and each flag defaults to false or
 * empty.
 */
package feed.domain

/** The feed screens' flags: loading, posting, single post and comment outcomes. */
data class FeedUiState(
    val isError: Boolean = false,
    val isSuccess: Boolean = false,
    val errorMessage: String = "",
    val errorMsgText: String = "",
    val isLoadingMore: Boolean = false,
    val isRefreshing: Boolean = false,
    val isCreatingPost: Boolean = false,
    val isLoadingSinglePost: Boolean = false,
    val isSinglePostSuccess: Boolean = false,
    val isSinglePostError: Boolean = false,
    val singlePostErrorText: String = "",
    val isLoadingPostForEdit: Boolean = false,
    val isCreatingComment: Boolean = false,
    val createCommentSuccess: Boolean = false,
    val isCommentError: Boolean = false,
    val commentError: String = "",
) {
    /**
     * These are read-only aliases over stored flags: isPostLoading reads isCreatingPost,
     * isReplyLoading reads isCreatingComment, loading reads isLoadingMore and refreshing reads
     * isRefreshing. copy cannot set them.
     */
    val isPostLoading: Boolean get() = isCreatingPost
    val isReplyLoading: Boolean get() = isCreatingComment
    val loading: Boolean get() = isLoadingMore
    val refreshing: Boolean get() = isRefreshing
}
