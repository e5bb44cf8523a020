package backend;

import backend.Backend.Refusal;
import backend.Backend.User;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * STAND-IN (stubs/): the backend's daily trivia and system data. One game a day: the next unused
 * question of a small bank. Each user answers it once; the answer is recorded right or wrong and
 * the first right answer wins the day (the prize goes to the wallet sent with it). The result code
 * is what the app checks: "W" wrong, "C" right and today's winner, "CSW" right but someone already
 * won. The question's answer is sent only to a user who has played.
 */
final class TriviaRoutes {
    /** The app version and rates that GET system reports (rate: earnings per second spent on home). */
    static String version = "1.0";

    private record Question(String id, String question, List<String> options, String answer) {}

    private static final class Game {
        final String id = UUID.randomUUID().toString();
        final String date;
        final Question question;
        String winner;
        final Map<String, Boolean> answers = new LinkedHashMap<>(); // user name -> right

        Game(String date, Question question) { this.date = date; this.question = question; }
    }

    static void register(Backend b) {
        List<Question> bank = new ArrayList<>(List.of(
            new Question("q1", "What is the capital of Nigeria?", List.of("Lagos", "Abuja", "Kano", "Ibadan"), "Abuja"),
            new Question("q2", "How many days are in a leap year?", List.of("364", "365", "366", "367"), "366"),
            new Question("q3", "Which planet is known as the Red Planet?", List.of("Venus", "Mars", "Jupiter", "Mercury"), "Mars")));
        Map<String, Game> games = new LinkedHashMap<>(); // date -> game

        b.route("GET", "trivia", true, c -> {
            synchronized (games) {
                Game g = today(games, bank);
                return Backend.ok("Today's game", json(g, g.answers.containsKey(c.user().userName)));
            }
        });
        b.route("POST", "trivia/play", true, c -> {
            User u = c.user();
            String answer = AuthRoutes.required(c.string("answer"), "answer");
            AuthRoutes.required(c.string("wallet_address"), "wallet_address");
            synchronized (games) {
                Game g = today(games, bank);
                if (g.answers.containsKey(u.userName)) throw new Refusal(400, "You have already played today's game");
                boolean right = g.question.answer().equalsIgnoreCase(answer.trim());
                g.answers.put(u.userName, right);
                if (!right) return Backend.ok("Wrong answer", "W");
                if (g.winner != null) return Backend.ok("Correct, but someone already won today's game", "CSW");
                g.winner = u.userName;
                Backend.log("trivia " + g.date + " won by " + u.userName + ", prize to " + c.string("wallet_address"));
                return Backend.ok("Correct! You won today's game", "C");
            }
        });
        b.route("GET", "system", false, c -> Backend.ok("System data", Map.of(
            "rate", "0.01", "version", version, "usdRate", "0.5", "ngnPerUsd", "1500", "url", "http://127.0.0.1/app")));
    }

    /** Today's game, made from the next unused question when the day starts. */
    private static Game today(Map<String, Game> games, List<Question> bank) {
        String date = LocalDate.now().toString();
        return games.computeIfAbsent(date, d -> new Game(d, bank.get(games.size() % bank.size())));
    }

    private static Map<String, Object> json(Game g, boolean played) {
        Map<String, Object> q = new LinkedHashMap<>();
        q.put("id", g.question.id());
        q.put("question", g.question.question());
        q.put("options", g.question.options());
        q.put("answer", played ? g.question.answer() : "");
        q.put("is_used", true);
        Map<String, Object> o = new LinkedHashMap<>();
        o.put("id", g.id);
        o.put("trivia_question_id", g.question.id());
        o.put("winner_user_name", g.winner);
        o.put("date", g.date);
        o.put("is_ended", g.winner != null);
        o.put("trivia_question", q);
        return o;
    }
}
