package backend;

import backend.Backend.Refusal;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.WeakHashMap;
import org.bouncycastle.asn1.x9.X9ECParameters;
import org.bouncycastle.crypto.ec.CustomNamedCurves;
import org.bouncycastle.crypto.params.ECDomainParameters;
import org.bouncycastle.crypto.params.ECPublicKeyParameters;
import org.bouncycastle.crypto.signers.ECDSASigner;
import org.bouncycastle.util.encoders.Hex;

/**
 * STAND-IN (stubs/): the blockchain API (the app's second base URL): accounts that carry a
 * secp256k1 public key, balances, transfers verified against the sender's key, chain blocks.
 */
final class ChainRoutes {
    private static final X9ECParameters CURVE = CustomNamedCurves.getByName("secp256k1");
    private static final ECDomainParameters DOMAIN = new ECDomainParameters(CURVE.getCurve(), CURVE.getG(), CURVE.getN(), CURVE.getH());
    private static final Map<Backend, Chain> CHAINS = Collections.synchronizedMap(new WeakHashMap<>());

    /** One block: a movement of coins between two addresses. */
    record Block(String id, String sender, String receiver, long timestamp, BigDecimal amount) {
        Map<String, Object> json() {
            Map<String, Object> o = new LinkedHashMap<>();
            o.put("id", id);
            o.put("sender", sender);
            o.put("receiver", receiver);
            o.put("timestamp", timestamp);
            o.put("amount", amount.toPlainString());
            return o;
        }
    }

    static final class Account {
        final String id = UUID.randomUUID().toString();
        final String address;
        final String walletName;
        final String publicKey;
        final String createdAt = Instant.now().toString();
        BigDecimal balance = BigDecimal.ZERO;
        final List<Block> chain = new ArrayList<>();

        Account(String address, String walletName, String publicKey) {
            this.address = address;
            this.walletName = walletName;
            this.publicKey = publicKey;
        }

        Map<String, Object> json() {
            Map<String, Object> o = new LinkedHashMap<>();
            o.put("id", id);
            o.put("address", address);
            o.put("chain", chain.stream().map(Block::json).toList());
            o.put("balance", balance.toPlainString());
            o.put("created_at", createdAt);
            o.put("public_key", publicKey);
            return o;
        }
    }

    /** The ledger of one backend. */
    static final class Chain {
        final Map<String, Account> accounts = new LinkedHashMap<>();
        final List<Block> blocks = new ArrayList<>();
        final Set<String> ids = new java.util.HashSet<>();

        synchronized Account account(String address) {
            Account a = accounts.get(String.valueOf(address));
            if (a == null) throw new Refusal(404, "Wallet not found");
            return a;
        }

        /** Moves coins; a null sender mints them (earnings paid out by the system). */
        synchronized Block move(String id, Account from, Account to, BigDecimal amount, long timestamp) {
            if (from != null && from.balance.compareTo(amount) < 0) throw new Refusal(400, "Insufficient balance");
            if (!ids.add(id)) throw new Refusal(400, "Transaction already submitted");
            Block block = new Block(id, from == null ? "system" : from.address, to.address, timestamp, amount);
            if (from != null) {
                from.balance = from.balance.subtract(amount);
                from.chain.add(block);
            }
            to.balance = to.balance.add(amount);
            if (from != to) to.chain.add(block);
            blocks.add(block);
            return block;
        }

        /** Pays coins that were earned off-chain into a wallet. */
        Block credit(String address, BigDecimal amount) {
            long now = System.currentTimeMillis() / 1000;
            return move(UUID.randomUUID().toString().replace("-", ""), null, account(address), amount, now);
        }
    }

    static Chain of(Backend b) { return CHAINS.get(b); }

    static void register(Backend b) {
        Chain chain = new Chain();
        CHAINS.put(b, chain);
        b.route("POST", "chain/accounts", false, c -> {
            String address = AuthRoutes.required(c.string("address"), "address");
            String name = AuthRoutes.required(c.string("wallet_name"), "wallet_name");
            String publicKey = AuthRoutes.required(c.string("public_key"), "public_key");
            try {
                DOMAIN.getCurve().decodePoint(Hex.decode(publicKey));
            } catch (RuntimeException e) {
                throw new Refusal(400, "Invalid public key");
            }
            synchronized (chain) {
                if (chain.accounts.containsKey(address)) throw new Refusal(400, "Address already taken");
                chain.accounts.put(address, new Account(address, name, publicKey));
            }
            return Backend.ok("Wallet created", "");
        });
        b.route("POST", "chain/account", false, c -> {
            Account a = chain.account(c.string("address"));
            synchronized (chain) { return Backend.ok("Wallet found", a.json()); }
        });
        b.route("POST", "chain/transfer", false, c -> {
            String sender = AuthRoutes.required(c.string("sender"), "sender");
            String receiver = AuthRoutes.required(c.string("receiver"), "receiver");
            String amountText = AuthRoutes.required(c.string("amount"), "amount");
            String id = AuthRoutes.required(c.string("id"), "id");
            String signature = AuthRoutes.required(c.string("signature"), "signature");
            long timestamp = Long.parseLong(AuthRoutes.required(c.string("timestamp"), "timestamp"));
            BigDecimal amount;
            try {
                amount = new BigDecimal(amountText);
            } catch (NumberFormatException e) {
                throw new Refusal(400, "Invalid amount");
            }
            if (amount.signum() <= 0) throw new Refusal(400, "Invalid amount");
            Account from = chain.account(sender);
            Account to = chain.account(receiver);
            if (!id.equals(transactionId(timestamp, sender, receiver, amountText))) throw new Refusal(400, "Invalid transaction id");
            byte[] hash = sha256((sender + receiver + amountText + timestamp + id).getBytes(StandardCharsets.UTF_8));
            if (!verify(from.publicKey, hash, signature)) throw new Refusal(400, "Invalid signature");
            chain.move(id, from, to, amount, timestamp);
            Backend.log("transfer " + amountText + " from " + sender + " to " + receiver);
            return Backend.ok("Transfer successful", "");
        });
        b.route("GET", "chain/blocks", false, c -> {
            synchronized (chain) { return Backend.ok("Blocks", chain.blocks.stream().map(Block::json).toList()); }
        });
    }

    /** The id the app gives a transfer: hex SHA-256 of the 8-byte timestamp, sender, receiver and amount text. */
    static String transactionId(long timestamp, String sender, String receiver, String amount) {
        try {
            MessageDigest d = MessageDigest.getInstance("SHA-256");
            d.update(ByteBuffer.allocate(8).putLong(timestamp).array());
            d.update(sender.getBytes(StandardCharsets.UTF_8));
            d.update(receiver.getBytes(StandardCharsets.UTF_8));
            d.update(amount.getBytes(StandardCharsets.UTF_8));
            return Hex.toHexString(d.digest());
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static byte[] sha256(byte[] data) {
        try {
            return MessageDigest.getInstance("SHA-256").digest(data);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** ECDSA secp256k1: signature is hex r (32 bytes) then s (32 bytes); publicKey a hex SEC1 point. */
    static boolean verify(String publicKey, byte[] hash, String signature) {
        try {
            byte[] rs = Hex.decode(signature);
            if (rs.length != 64) return false;
            ECDSASigner verifier = new ECDSASigner();
            verifier.init(false, new ECPublicKeyParameters(DOMAIN.getCurve().decodePoint(Hex.decode(publicKey)), DOMAIN));
            return verifier.verifySignature(hash, new BigInteger(1, java.util.Arrays.copyOfRange(rs, 0, 32)),
                new BigInteger(1, java.util.Arrays.copyOfRange(rs, 32, 64)));
        } catch (RuntimeException e) {
            return false;
        }
    }
}
