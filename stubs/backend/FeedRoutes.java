/*
 * Posts are kept in a map local to register, with ids taken from a counter. Because of that
 * counter, the GET list, which sorts by numeric id descending, shows the newest post first. Likes
 * are a set of user names, so a second like by the same user adds nothing, and comments are
 * appended under a lock on the post's list, each taking the id postId-n from the list's size.
 */
package backend;

import backend.Backend.Refusal;
import backend.Backend.User;
import java.time.Instant;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/** STAND-IN (stubs/): the backend's feed: posts, likes (one per user) and comments. */
final class FeedRoutes {
    static final class Post {
        final String id, userName, createdAt, text, image;
        final Set<String> likers = ConcurrentHashMap.newKeySet();
        final List<Map<String, Object>> comments = new ArrayList<>();

        Post(String id, String userName, String text, String image) {
            this.id = id;
            this.userName = userName;
            this.createdAt = Instant.now().toString();
            this.text = text;
            this.image = image;
        }
    }

    static void register(Backend b) {
        Map<String, Post> posts = new ConcurrentHashMap<>();
        AtomicInteger ids = new AtomicInteger();

        b.route("GET", "posts", true, c -> {
            List<Map<String, Object>> all = new ArrayList<>();
            posts.values().stream().sorted((x, y) -> Integer.parseInt(y.id) - Integer.parseInt(x.id))
                .forEach(p -> all.add(json(b, p)));
            return Backend.ok("Posts", all);
        });
        b.route("POST", "posts", true, c -> {
            String text = c.string("text");
            String image = c.string("image");
            if ((text == null || text.isBlank()) && (image == null || image.isBlank())) throw new Refusal(400, "A post needs text or an image");
            Post p = new Post(String.valueOf(ids.incrementAndGet()), c.user().userName, text == null ? "" : text, image == null ? "" : image);
            posts.put(p.id, p);
            return Backend.ok("Post created", json(b, p));
        });
        b.route("GET", "posts/{postId}", true, c -> {
            Post p = find(posts, c.param("postId"));
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("post", json(b, p));
            synchronized (p.comments) { data.put("comments", new ArrayList<>(p.comments)); }
            return Backend.ok("Post", data);
        });
        b.route("POST", "posts/{postId}/like", true, c -> {
            Post p = find(posts, c.param("postId"));
            p.likers.add(c.user().userName); // a user's like counts once
            return Backend.ok("Liked", json(b, p));
        });
        b.route("POST", "posts/{postId}/comments", true, c -> {
            Post p = find(posts, c.param("postId"));
            String text = AuthRoutes.required(c.string("text"), "text");
            Map<String, Object> comment = new LinkedHashMap<>();
            synchronized (p.comments) {
                comment.put("text", text);
                comment.put("id", p.id + "-" + (p.comments.size() + 1));
                comment.put("user_name", c.user().userName);
                comment.put("created_at", Instant.now().toString());
                p.comments.add(comment);
            }
            return Backend.ok("Comment added", comment);
        });
    }

    static Post find(Map<String, Post> posts, String id) {
        Post p = posts.get(id);
        if (p == null) throw new Refusal(404, "Post not found");
        return p;
    }

    /** The app's Post: every key present, no nulls. */
    static Map<String, Object> json(Backend b, Post p) {
        User author = b.users.get(p.userName);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", p.id);
        m.put("profile_image", author == null ? "" : author.image);
        m.put("user_name", p.userName);
        m.put("name", author == null ? "" : author.name);
        m.put("created_at", p.createdAt);
        m.put("text", p.text);
        m.put("image", p.image);
        m.put("like_count", p.likers.size());
        synchronized (p.comments) { m.put("comment_count", p.comments.size()); }
        return m;
    }
}
