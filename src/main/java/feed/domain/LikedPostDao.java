/*
 * A Room DAO that reads, adds and removes the liked post ids in liked_posts.
 */
package feed.domain;

import androidx.room.Dao;
import androidx.room.Query;

import java.util.List;

/** The liked-posts table; blocking calls, so callers run them off the main thread. */
@Dao
public interface LikedPostDao {
    @Query("SELECT postId FROM liked_posts")
    List<String> getLikedPostIds();

    @Query("INSERT OR REPLACE INTO liked_posts (postId) VALUES (:postId)")
    void insert(String postId);

    /**
     * Deleting an id that is absent changes no rows and raises no error.
     */
    @Query("DELETE FROM liked_posts WHERE postId = :postId")
    void delete(String postId);
}
