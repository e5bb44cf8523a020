/*
 * Friend requests are kept by id, and friendships as "a|b" strings with the two names in sorted
 * order, so pair() gives the same key whichever user comes first and one contains() answers both
 * directions. A new request is refused if the users are already friends or a request is pending in
 * either direction; accepting removes the request and adds the pair. Deleting an account removes
 * the user, their tokens, and every request and friendship that names them, and the friend status
 * on another user's profile is checked in the order friends, sent, received.
 */
package backend;

import backend.Backend.Refusal;
import backend.Backend.User;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/** STAND-IN (stubs/): the backend's profiles and friends: my profile, update, search, friend requests, another user's profile, delete account. */
final class ProfileRoutes {
    private record Request(String id, String from, String to) {}

    private final Backend b;
    private final Map<String, Request> requests = new ConcurrentHashMap<>();
    private final Set<String> friendships = ConcurrentHashMap.newKeySet(); // "a|b" with a < b

    private ProfileRoutes(Backend b) { this.b = b; }

    static void register(Backend b) {
        ProfileRoutes p = new ProfileRoutes(b);
        b.route("GET", "profile", true, c -> {
            User me = c.user();
            Map<String, Object> profile = p.profile(me, null);
            profile.put("friend_requests", p.requestsTo(me));
            List<Map<String, Object>> friends = new ArrayList<>();
            for (User u : b.users.values()) if (p.friends(me, u)) friends.add(item(u));
            return Backend.ok("Profile", Map.of("profile", profile, "friends", friends));
        });
        b.route("PUT", "profile", true, c -> {
            User me = c.user();
            if (c.string("name") != null) me.name = AuthRoutes.required(c.string("name"), "name");
            if (c.string("bio") != null) me.bio = AuthRoutes.required(c.string("bio"), "bio");
            if (c.string("image") != null) me.image = c.string("image");
            if (c.string("earnings_wallet") != null) me.earningsWallet = c.string("earnings_wallet");
            if (c.string("app_f_token") != null) me.notificationToken = c.string("app_f_token");
            return Backend.ok("Profile updated", "");
        });
        b.route("DELETE", "profile", true, c -> {
            User me = c.user();
            b.users.remove(me.userName);
            b.tokens.values().removeIf(me.userName::equals);
            p.requests.values().removeIf(r -> r.from.equals(me.userName) || r.to.equals(me.userName));
            p.friendships.removeIf(f -> List.of(f.split("\\|")).contains(me.userName));
            return Backend.ok("Account deleted", "");
        });
        b.route("GET", "profile/search", true, c -> {
            String q = AuthRoutes.required(c.query("q"), "q").toLowerCase();
            List<Map<String, Object>> found = new ArrayList<>();
            for (User u : b.users.values()) {
                if (u != c.user() && (u.userName.toLowerCase().contains(q) || u.name.toLowerCase().contains(q))) found.add(item(u));
            }
            return Backend.ok("Search results", found);
        });
        b.route("GET", "users/{userName}", true, c -> Backend.ok("Profile", p.profile(p.user(c.param("userName")), c.user())));
        b.route("POST", "friends/requests", true, c -> {
            User me = c.user();
            User to = p.user(c.string("user_name"));
            if (to == me) throw new Refusal(400, "You cannot send a friend request to yourself");
            if (p.friends(me, to)) throw new Refusal(400, "You are already friends");
            if (p.pending(me, to) != null || p.pending(to, me) != null) throw new Refusal(400, "Friend request already exists");
            Request r = new Request(UUID.randomUUID().toString(), me.userName, to.userName);
            p.requests.put(r.id, r);
            return Backend.ok("Friend request sent", r.id);
        });
        b.route("GET", "friends/requests", true, c -> Backend.ok("Friend requests", p.requestsTo(c.user())));
        b.route("POST", "friends/requests/{id}/accept", true, c -> {
            Request r = p.incoming(c);
            p.requests.remove(r.id);
            p.friendships.add(pair(r.from, r.to));
            return Backend.ok("Friend request accepted", "");
        });
        b.route("POST", "friends/requests/{id}/reject", true, c -> {
            p.requests.remove(p.incoming(c).id);
            return Backend.ok("Friend request rejected", "");
        });
    }

    private User user(String userName) {
        User u = userName == null ? null : b.users.get(userName);
        if (u == null) throw new Refusal(404, "User not found");
        return u;
    }

    /** A request addressed to the caller; others' requests are not found. */
    private Request incoming(Backend.Call c) {
        Request r = requests.get(c.param("id"));
        if (r == null || !r.to.equals(c.user().userName)) throw new Refusal(404, "Friend request not found");
        return r;
    }

    private Request pending(User from, User to) {
        return requests.values().stream().filter(r -> r.from.equals(from.userName) && r.to.equals(to.userName)).findFirst().orElse(null);
    }

    private boolean friends(User a, User b) { return friendships.contains(pair(a.userName, b.userName)); }

    private static String pair(String a, String b) { return a.compareTo(b) < 0 ? a + "|" + b : b + "|" + a; }

    private List<Map<String, Object>> requestsTo(User me) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Request r : requests.values()) {
            User from = b.users.get(r.from);
            if (!r.to.equals(me.userName) || from == null) continue;
            Map<String, Object> m = item(from);
            m.put("id", r.id);
            m.put("email", from.email);
            list.add(m);
        }
        return list;
    }

    /** The profile of u; seen by viewer (another user), it carries the friend status between them. */
    private Map<String, Object> profile(User u, User viewer) {
        Map<String, Object> m = item(u);
        m.put("email", u.email);
        m.put("bio", u.bio);
        m.put("public_id", "profile_" + u.userName);
        m.put("earnings_wallet", u.earningsWallet);
        m.put("referral_code", u.referralCode);
        if (viewer != null) {
            m.put("friend_status", friends(viewer, u) ? "friends" : pending(viewer, u) != null ? "sent" : pending(u, viewer) != null ? "received" : "");
        }
        return m;
    }

    private static Map<String, Object> item(User u) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("user_name", u.userName);
        m.put("name", u.name);
        m.put("image", u.image);
        return m;
    }
}
