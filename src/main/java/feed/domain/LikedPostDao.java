package feed.domain;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

/** The liked-posts table; blocking calls, so callers run them off the main thread. */
@Dao
public interface LikedPostDao {
    @Query("SELECT postId FROM liked_posts")
    List<String> getLikedPostIds();

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(LikedPost likedPost);

    @Delete
    void delete(LikedPost likedPost);
}
