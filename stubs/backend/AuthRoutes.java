package backend;

import backend.Backend.Refusal;
import backend.Backend.User;
import java.security.SecureRandom;
import java.util.Map;

/** STAND-IN (stubs/): the backend's accounts: sign-up, confirmation codes, login, password reset, system data. */
final class AuthRoutes {
    private static final SecureRandom RANDOM = new SecureRandom();

    static void register(Backend b) {
        b.route("POST", "auth/signup", false, c -> {
            String userName = required(c.string("user_name"), "user_name");
            String email = required(c.string("email"), "email");
            String password = required(c.string("password"), "password");
            if (b.users.containsKey(userName)) throw new Refusal(400, "User name already taken");
            if (b.users.values().stream().anyMatch(u -> u.email.equalsIgnoreCase(email))) throw new Refusal(400, "Email already registered");
            User u = new User(userName, email, password);
            b.users.put(userName, u);
            sendCode(u);
            return Backend.ok("Account created, check your email for the code", "");
        });
        b.route("POST", "auth/verify", false, c -> {
            User u = byEmail(b, c.string("email"));
            if (u.code == null || !u.code.equals(c.string("code"))) throw new Refusal(400, "Invalid code");
            u.confirmed = true;
            u.code = null;
            return Backend.ok("Account verified", "");
        });
        b.route("POST", "auth/resend-code", false, c -> {
            sendCode(byEmail(b, c.string("email")));
            return Backend.ok("Code sent!", "");
        });
        b.route("POST", "auth/login", false, c -> {
            User u = b.users.get(String.valueOf(c.string("user_name")));
            if (u == null || !u.password.equals(c.string("password"))) throw new Refusal(400, "Invalid user name or password");
            if (!u.confirmed) sendCode(u);
            String token = u.confirmed ? b.newToken(u.userName) : "";
            return Backend.ok("Login successful", Map.of("token", token, "email", u.email, "email_confirmed", u.confirmed));
        });
        b.route("POST", "auth/reset-code", false, c -> {
            User u = b.users.get(String.valueOf(c.string("user_name")));
            if (u == null) throw new Refusal(404, "User not found");
            sendCode(u);
            return Backend.ok("Reset code sent to your email", "");
        });
        b.route("POST", "auth/change-password", false, c -> {
            User u = b.users.get(String.valueOf(c.string("user_name")));
            if (u == null) throw new Refusal(404, "User not found");
            if (u.code == null || !u.code.equals(c.string("code"))) throw new Refusal(400, "Invalid code");
            u.password = required(c.string("password"), "password");
            u.code = null;
            b.tokens.values().removeIf(u.userName::equals);
            return Backend.ok("Password changed", "");
        });
    }

    static String required(String value, String name) {
        if (value == null || value.isBlank()) throw new Refusal(400, name + " is required");
        return value;
    }

    static User byEmail(Backend b, String email) {
        return b.users.values().stream().filter(u -> u.email.equalsIgnoreCase(String.valueOf(email))).findFirst()
            .orElseThrow(() -> new Refusal(404, "No account for that email"));
    }

    /** The real server mails the code; the stand-in prints it in its log. */
    static void sendCode(User u) {
        u.code = String.format("%06d", RANDOM.nextInt(1_000_000));
        Backend.log("confirmation code for " + u.userName + " <" + u.email + ">: " + u.code);
    }
}
