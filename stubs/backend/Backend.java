package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import okhttp3.HttpUrl;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * STAND-IN (stubs/): the app's backend, which cannot be had here. One small server process on this
 * machine, in memory, doing the real work: the main REST API, the blockchain API, the chat
 * WebSocket and an image upload. Every answer is the envelope {message, server_message, data}.
 * The routes of each part are registered by the *Routes classes beside this one.
 *
 *   java backend.Backend [PORT]    (the README's start command starts it in-process)
 */
public final class Backend {
    /** The port the app's settings name (src/main/res/values/strings.xml). */
    public static final int DEFAULT_PORT = 8089;

    public static final Gson GSON = new GsonBuilder().serializeNulls().create();

    /** A registered account. */
    public static final class User {
        public final String userName;
        public final String email;
        public String password;
        public boolean confirmed;
        public String code;
        public String name = "";
        public String bio = "";
        public String image = "";
        public String earningsWallet = "";
        public String notificationToken = "";
        public String referralCode;

        User(String userName, String email, String password) {
            this.userName = userName;
            this.email = email;
            this.password = password;
            this.referralCode = userName.toUpperCase();
        }
    }

    /** One request as a handler sees it. */
    public final class Call {
        public final RecordedRequest request;
        public final Matcher path;
        final String body;

        Call(RecordedRequest request, Matcher path) {
            this.request = request;
            this.path = path;
            this.body = request.getBody().clone().readUtf8();
        }

        public String param(String name) { return path.group(name); }

        public String query(String name) {
            HttpUrl url = request.getRequestUrl();
            return url == null ? null : url.queryParameter(name);
        }

        public JsonObject json() {
            JsonElement e = body.isEmpty() ? null : JsonParser.parseString(body);
            return e != null && e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
        }

        public String string(String key) {
            JsonElement e = json().get(key);
            return e == null || e.isJsonNull() ? null : e.getAsString();
        }

        /** The signed-in user of the Authorization header (the raw token), or null. */
        public User user() {
            String token = request.getHeader("Authorization");
            String userName = token == null ? null : tokens.get(token);
            return userName == null ? null : users.get(userName);
        }
    }

    public interface Handler { MockResponse handle(Call call) throws Exception; }

    /** Thrown by a handler to answer with an error envelope. */
    public static final class Refusal extends RuntimeException {
        final int code;
        public Refusal(int code, String message) { super(message); this.code = code; }
    }

    private record Route(String method, Pattern path, boolean authenticated, Handler handler) {}

    public final Map<String, User> users = new ConcurrentHashMap<>();
    public final Map<String, String> tokens = new ConcurrentHashMap<>(); // token -> user name
    private final List<Route> routes = new ArrayList<>();
    public final MockWebServer server = new MockWebServer();

    public Backend() {
        AuthRoutes.register(this);
        TriviaRoutes.register(this);
        FeedRoutes.register(this);
        ChatRoutes.register(this);
        ProfileRoutes.register(this);
        ChainRoutes.register(this);
        WalletRoutes.register(this);
        TradeRoutes.register(this);
        server.setDispatcher(new Dispatcher() {
            @Override public MockResponse dispatch(RecordedRequest request) { return answer(request); }
        });
    }

    /** Registers METHOD PATH ({name} matches one segment); authenticated routes need a valid token. */
    public void route(String method, String path, boolean authenticated, Handler handler) {
        String regex = path.replaceAll("\\{(\\w+)\\}", "(?<$1>[^/]+)");
        routes.add(new Route(method, Pattern.compile("/" + regex), authenticated, handler));
    }

    MockResponse answer(RecordedRequest request) {
        String path = request.getRequestUrl() == null ? request.getPath() : request.getRequestUrl().encodedPath();
        for (Route r : routes) {
            Matcher m = r.path.matcher(path);
            if (!r.method.equals(request.getMethod()) || !m.matches()) continue;
            Call call = new Call(request, m);
            if (r.authenticated && call.user() == null) return fail(401, "Unauthorized");
            try {
                return r.handler.handle(call);
            } catch (Refusal e) {
                return fail(e.code, e.getMessage());
            } catch (Exception e) {
                e.printStackTrace();
                return envelope(500, "Something went wrong", e.toString(), null);
            }
        }
        return fail(404, "Not found: " + request.getMethod() + " " + path);
    }

    public static MockResponse envelope(int code, String message, String serverMessage, Object data) {
        JsonObject o = new JsonObject();
        o.addProperty("message", message);
        o.addProperty("server_message", serverMessage);
        o.add("data", GSON.toJsonTree(data));
        return new MockResponse().setResponseCode(code).setHeader("Content-Type", "application/json").setBody(GSON.toJson(o));
    }

    public static MockResponse ok(String message, Object data) { return envelope(200, message, null, data); }

    public static MockResponse fail(int code, String message) { return envelope(code, message, message, null); }

    public String newToken(String userName) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, userName);
        return token;
    }

    public static void log(String line) { System.out.println("[backend] " + line); }

    public Backend start(int port) throws IOException {
        server.start(port);
        log("listening on http://127.0.0.1:" + server.getPort() + "/");
        return this;
    }

    public void stop() throws IOException { server.shutdown(); }

    public static void main(String[] args) throws Exception {
        new Backend().start(args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT);
        Thread.currentThread().join();
    }
}
