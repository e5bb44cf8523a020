package feed.domain

/** What the DI hands the feed view model: the liked-posts table. */
typealias FeedRepository = LikedPostDao
