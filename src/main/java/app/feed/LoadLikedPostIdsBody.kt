/*
 * Replaces _likedPostsState with the liked post ids read from likedPostDao.
 */
package app.feed

internal suspend fun FeedViewModel.loadLikedPostIdsBody() {
    _likedPostsState.value = likedPostDao.getLikedPostIds()
}
