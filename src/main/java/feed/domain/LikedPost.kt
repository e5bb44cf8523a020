/*
 * Room table row and serializable record marking one post as liked, keyed by its id.
 */
package feed.domain

import androidx.room.Entity
import androidx.room.PrimaryKey
import kotlinx.serialization.Serializable

@Serializable(with = LikedPostSerializer::class)
@Entity(tableName = "liked_posts")
data class LikedPost(
    @PrimaryKey val postId: String
)
