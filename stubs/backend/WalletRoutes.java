package backend;

import backend.Backend.Refusal;
import backend.Backend.User;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * STAND-IN (stubs/): the main API's wallets and earnings: linking a chain wallet to the signed-in
 * user (proved by a signature of the wallet's key), the user's wallet list, earnings that accrue
 * in the app and are cashed out to the chosen earnings wallet.
 */
final class WalletRoutes {
    /** Per backend: user name -> wallet addresses, address -> owner, user name -> unpaid earnings. */
    static final class Ledger {
        final Map<String, Set<String>> wallets = new LinkedHashMap<>();
        final Map<String, String> owners = new LinkedHashMap<>();
        final Map<String, BigDecimal> earnings = new LinkedHashMap<>();
    }

    private static final Map<Backend, Ledger> LEDGERS = Collections.synchronizedMap(new WeakHashMap<>());

    /** The user's wallet addresses, comma-separated (the app's walletsString); "" when none. */
    static String walletsOf(Backend b, String userName) {
        Ledger l = LEDGERS.get(b);
        synchronized (l) { return String.join(",", l.wallets.getOrDefault(userName, Set.of())); }
    }

    static void register(Backend b) {
        Ledger ledger = new Ledger();
        LEDGERS.put(b, ledger);
        b.route("POST", "wallets", true, c -> {
            User u = c.user();
            String address = AuthRoutes.required(c.string("address"), "address");
            String message = AuthRoutes.required(c.string("message"), "message");
            String signature = AuthRoutes.required(c.string("signature"), "signature");
            ChainRoutes.Account account = ChainRoutes.of(b).account(address);
            byte[] hash = ChainRoutes.sha256(message.getBytes(StandardCharsets.UTF_8));
            if (!ChainRoutes.verify(account.publicKey, hash, signature)) throw new Refusal(400, "Invalid signature");
            synchronized (ledger) {
                String owner = ledger.owners.get(address);
                if (owner != null && !owner.equals(u.userName)) throw new Refusal(400, "Wallet belongs to another user");
                ledger.owners.put(address, u.userName);
                ledger.wallets.computeIfAbsent(u.userName, k -> new LinkedHashSet<>()).add(address);
            }
            return Backend.ok("Wallet added", "");
        });
        b.route("GET", "wallets", true, c -> Backend.ok("Wallets", walletsOf(b, c.user().userName)));
        b.route("GET", "earnings", true, c -> {
            User u = c.user();
            Map<String, Object> o = new LinkedHashMap<>();
            synchronized (ledger) { o.put("earnings", ledger.earnings.getOrDefault(u.userName, BigDecimal.ZERO).toPlainString()); }
            o.put("earnings_wallet", u.earningsWallet);
            return Backend.ok("Earnings", o);
        });
        b.route("POST", "earnings", true, c -> {
            BigDecimal amount;
            try {
                amount = new BigDecimal(AuthRoutes.required(c.string("amount"), "amount"));
            } catch (NumberFormatException e) {
                throw new Refusal(400, "Invalid amount");
            }
            if (amount.signum() < 0) throw new Refusal(400, "Invalid amount");
            synchronized (ledger) {
                BigDecimal total = ledger.earnings.getOrDefault(c.user().userName, BigDecimal.ZERO).add(amount);
                ledger.earnings.put(c.user().userName, total);
                return Backend.ok("Earnings recorded", total.toPlainString());
            }
        });
        b.route("POST", "earnings/cashout", true, c -> {
            User u = c.user();
            if (u.earningsWallet == null || u.earningsWallet.isBlank()) throw new Refusal(400, "Select an earnings wallet first");
            synchronized (ledger) {
                if (!u.userName.equals(ledger.owners.get(u.earningsWallet))) throw new Refusal(400, "The earnings wallet is not one of your wallets");
                BigDecimal amount = ledger.earnings.getOrDefault(u.userName, BigDecimal.ZERO);
                if (amount.signum() <= 0) throw new Refusal(400, "No earnings to cash out");
                ChainRoutes.of(b).credit(u.earningsWallet, amount);
                ledger.earnings.put(u.userName, BigDecimal.ZERO);
                Backend.log("cashout " + amount.toPlainString() + " to " + u.earningsWallet + " for " + u.userName);
                return Backend.ok("Cashout Successful", amount.toPlainString());
            }
        });
    }
}
