/*
 * Chat pairs, their message lists, each user's open WebSockets and uploaded image bytes are kept
 * in maps local to register, so they live only as long as the routes that use them. A text frame
 * on /ws finds the pair by pair_id under a lock on the pair map, or, for "0", finds or creates the
 * pair of sender and receiver. The message is then appended under a lock on that pair's message
 * list and relayed to every socket the receiver has open, while the chat routes read the same
 * pairs. Uploads store bytes by public_id, and the url returned points back at the GET image route
 * on the same host and port.
 */
package backend;

import backend.Backend.Refusal;
import backend.Backend.User;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import okhttp3.HttpUrl;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okhttp3.mockwebserver.MockResponse;
import okio.Buffer;

/**
 * STAND-IN (stubs/): the backend's chat (chat pairs, messages, the WebSocket on /ws that relays
 * messages between connected users; the socket's user is the raw token in its Authorization header)
 * and the image host's upload (POST upload/v1_1/{cloud}/image/upload, multipart, bytes kept in memory).
 */
final class ChatRoutes {
    static final class Pair {
        final String id, user1, user2, createdAt;
        String updatedAt, lastMessage = "";
        final List<Map<String, Object>> messages = new ArrayList<>();

        Pair(String id, String user1, String user2) {
            this.id = id;
            this.user1 = user1;
            this.user2 = user2;
            this.createdAt = this.updatedAt = Instant.now().toString();
        }

        boolean has(String userName) { return user1.equals(userName) || user2.equals(userName); }
    }

    static void register(Backend b) {
        Map<String, Pair> pairs = new ConcurrentHashMap<>();
        Map<String, Set<WebSocket>> sockets = new ConcurrentHashMap<>();
        Map<String, byte[]> images = new ConcurrentHashMap<>();
        AtomicInteger ids = new AtomicInteger();

        b.route("GET", "chats", true, c -> {
            String me = c.user().userName;
            List<Map<String, Object>> mine = new ArrayList<>();
            // the least recently active first: the chats list shows them reversed, the newest on top
            pairs.values().stream().filter(p -> p.has(me)).sorted((x, y) -> x.updatedAt.compareTo(y.updatedAt))
                .forEach(p -> mine.add(json(b, p)));
            return Backend.ok("Chats", mine);
        });
        b.route("GET", "chats/with/{userName}", true, c -> {
            String other = c.param("userName");
            if (!b.users.containsKey(other)) throw new Refusal(404, "User not found");
            Pair p = between(pairs, c.user().userName, other);
            return Backend.ok(p == null ? "No chat yet" : "Chat", p == null ? null : json(b, p));
        });
        b.route("GET", "chats/{pairId}/messages", true, c -> {
            Pair p = pairs.get(c.param("pairId"));
            if (p == null || !p.has(c.user().userName)) throw new Refusal(404, "Chat not found");
            synchronized (p.messages) { return Backend.ok("Messages", new ArrayList<>(p.messages)); }
        });

        b.route("GET", "ws", true, c -> {
            String me = c.user().userName;
            return new MockResponse().withWebSocketUpgrade(new WebSocketListener() {
                @Override public void onOpen(WebSocket ws, Response response) {
                    sockets.computeIfAbsent(me, k -> ConcurrentHashMap.newKeySet()).add(ws);
                }

                @Override public void onMessage(WebSocket ws, String text) {
                    if (text.isBlank()) return; // the app's liveness probe
                    JsonObject m = JsonParser.parseString(text).getAsJsonObject();
                    String receiver = m.has("receiver") ? m.get("receiver").getAsString() : "";
                    String message = m.has("message") ? m.get("message").getAsString() : "";
                    String image = m.has("image") ? m.get("image").getAsString() : "";
                    String pairId = m.has("pair_id") ? m.get("pair_id").getAsString() : "";
                    if (!b.users.containsKey(receiver) || receiver.equals(me) || (message.isBlank() && image.isBlank())) {
                        Backend.log("chat: dropped a message from " + me + " to '" + receiver + "'");
                        return;
                    }
                    Pair p;
                    synchronized (pairs) {
                        // "0" is a first chat: the pair of the two users, made if it is missing
                        p = pairId.equals("0") ? between(pairs, me, receiver) : pairs.get(pairId);
                        if (p == null && pairId.equals("0")) {
                            p = new Pair(String.valueOf(ids.incrementAndGet()), me, receiver);
                            pairs.put(p.id, p);
                        }
                    }
                    if (p == null || !p.has(me) || !p.has(receiver)) {
                        Backend.log("chat: dropped a message from " + me + " for pair " + pairId);
                        return;
                    }
                    Map<String, Object> out = new LinkedHashMap<>();
                    out.put("pair_id", p.id);
                    out.put("sender", me);
                    out.put("receiver", receiver);
                    out.put("message", message);
                    out.put("image", image);
                    synchronized (p.messages) {
                        p.messages.add(out);
                        p.lastMessage = message;
                        p.updatedAt = Instant.now().toString();
                    }
                    String frame = Backend.GSON.toJson(out);
                    for (WebSocket to : sockets.getOrDefault(receiver, Set.of())) to.send(frame);
                }

                @Override public void onClosing(WebSocket ws, int code, String reason) {
                    sockets.getOrDefault(me, ConcurrentHashMap.newKeySet()).remove(ws);
                    ws.close(1000, null);
                }

                @Override public void onFailure(WebSocket ws, Throwable t, Response response) {
                    sockets.getOrDefault(me, ConcurrentHashMap.newKeySet()).remove(ws);
                }
            });
        });

        // The image host (an outside service): unsigned uploads with a preset, answered as it answers.
        b.route("POST", "upload/v1_1/{cloud}/image/upload", false, c -> {
            Map<String, byte[]> parts = multipart(c);
            byte[] file = parts.get("file");
            if (!parts.containsKey("upload_preset")) return uploadError(400, "Upload preset must be specified when using unsigned upload");
            if (file == null || file.length == 0) return uploadError(400, "Missing required parameter - file");
            String publicId = parts.containsKey("public_id") ? new String(parts.get("public_id"), StandardCharsets.UTF_8) : UUID.randomUUID().toString();
            images.put(publicId, file);
            HttpUrl at = c.request.getRequestUrl();
            String url = "http://" + at.host() + ":" + at.port() + "/upload/images/" + publicId;
            Map<String, Object> r = new LinkedHashMap<>();
            r.put("public_id", publicId);
            r.put("version", Instant.now().getEpochSecond());
            r.put("resource_type", "image");
            r.put("type", "upload");
            r.put("bytes", file.length);
            r.put("created_at", Instant.now().toString());
            r.put("url", url);
            r.put("secure_url", url);
            return new MockResponse().setHeader("Content-Type", "application/json").setBody(Backend.GSON.toJson(r));
        });
        b.route("GET", "upload/images/{publicId}", false, c -> {
            byte[] image = images.get(c.param("publicId"));
            if (image == null) return uploadError(404, "Resource not found");
            return new MockResponse().setHeader("Content-Type", "application/octet-stream").setBody(new Buffer().write(image));
        });
    }

    static Pair between(Map<String, Pair> pairs, String a, String b) {
        return pairs.values().stream().filter(p -> p.has(a) && p.has(b)).findFirst().orElse(null);
    }

    /** The app's ChatPair. */
    static Map<String, Object> json(Backend b, Pair p) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", p.id);
        m.put("user1", p.user1);
        m.put("user2", p.user2);
        m.put("created_at", p.createdAt);
        m.put("updated_at", p.updatedAt);
        m.put("last_message", p.lastMessage);
        m.put("is_read", false);
        m.put("user1_image", image(b, p.user1));
        m.put("user2_image", image(b, p.user2));
        return m;
    }

    static String image(Backend b, String userName) {
        User u = b.users.get(userName);
        return u == null ? "" : u.image;
    }

    static MockResponse uploadError(int code, String message) {
        return new MockResponse().setResponseCode(code).setHeader("Content-Type", "application/json")
            .setBody("{\"error\":{\"message\":" + Backend.GSON.toJson(message) + "}}");
    }

    /** The fields of a multipart/form-data body, by name (the bytes read one char per byte). */
    static Map<String, byte[]> multipart(Backend.Call c) {
        String type = String.valueOf(c.request.getHeader("Content-Type"));
        int at = type.indexOf("boundary=");
        if (at < 0) throw new Refusal(400, "Expected multipart/form-data");
        String body = new String(c.request.getBody().readByteArray(), StandardCharsets.ISO_8859_1);
        Map<String, byte[]> fields = new LinkedHashMap<>();
        for (String part : body.split("--" + type.substring(at + 9).replace("\"", ""))) {
            int end = part.indexOf("\r\n\r\n");
            int name = part.indexOf("name=\"");
            if (end < 0 || name < 0 || name > end) continue;
            String content = part.substring(end + 4, Math.max(end + 4, part.length() - 2));
            fields.put(part.substring(name + 6, part.indexOf('"', name + 6)), content.getBytes(StandardCharsets.ISO_8859_1));
        }
        return fields;
    }
}
