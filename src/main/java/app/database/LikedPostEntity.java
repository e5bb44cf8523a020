/*
 * Room entity for liked_posts. postId is the primary key, so each post id is stored at most once.
 */
package app.database;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/** A row of the liked-posts table: the id of a post the user liked. */
@Entity(tableName = "liked_posts")
public final class LikedPostEntity {
    @PrimaryKey
    @NonNull
    public String postId = "";
}
