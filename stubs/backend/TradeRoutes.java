package backend;

import backend.Backend.Refusal;
import backend.Backend.User;
import com.google.gson.JsonElement;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * STAND-IN (stubs/): the backend's trade: payment methods, sell orders (the shop's offers) and the
 * buy orders placed on them, which the buyer marks paid and the seller confirms.
 */
final class TradeRoutes {

    static final class PaymentMethod {
        final String id = newId();
        String name, accountNumber, accountName, bankName, description;
        transient String owner;
    }

    static final class SellOrder {
        String id = newId();
        String userName, name, phoneNumber;
        PaymentMethod paymentMethodData;
        double amount, minLimit, maxLimit;
        boolean cancelled;
        List<BuyOrder> buyOrders = new ArrayList<>();
        transient String walletAddress;
    }

    static final class BuyOrder {
        final String id = newId();
        String orderId, name, userName;
        double amount;
        boolean isCancelled, isReported, isPaid, isConfirmed;
        transient String walletAddress;
    }

    static void register(Backend b) {
        Map<String, PaymentMethod> methods = new ConcurrentHashMap<>();
        Map<String, SellOrder> sellOrders = new ConcurrentHashMap<>();
        Map<String, BuyOrder> buyOrders = new ConcurrentHashMap<>();

        b.route("POST", "payment-methods", true, c -> {
            PaymentMethod m = new PaymentMethod();
            m.name = AuthRoutes.required(c.string("name"), "name");
            m.bankName = AuthRoutes.required(c.string("bankName"), "bankName");
            m.accountNumber = AuthRoutes.required(c.string("accountNumber"), "accountNumber");
            m.accountName = AuthRoutes.required(c.string("accountName"), "accountName");
            m.description = String.valueOf(c.string("description"));
            m.owner = c.user().userName;
            methods.put(m.id, m);
            return Backend.ok("Payment method added", m);
        });
        b.route("GET", "payment-methods", true, c ->
            Backend.ok("Payment methods", methods.values().stream().filter(m -> m.owner.equals(c.user().userName)).toList()));
        b.route("DELETE", "payment-methods/{id}", true, c -> {
            PaymentMethod m = methods.get(c.param("id"));
            if (m == null) throw new Refusal(404, "Payment method not found");
            if (!m.owner.equals(c.user().userName)) throw new Refusal(403, "Not your payment method");
            methods.remove(m.id);
            return Backend.ok("Payment method deleted", "");
        });

        b.route("POST", "sell-orders", true, c -> {
            User u = c.user();
            SellOrder o = new SellOrder();
            o.amount = positive(c.json().get("amount"), "amount");
            o.minLimit = positive(c.json().get("minAmount"), "minAmount");
            if (o.minLimit > o.amount) throw new Refusal(400, "Minimum amount exceeds the amount");
            o.maxLimit = o.amount;
            o.phoneNumber = AuthRoutes.required(c.string("phoneNumber"), "phoneNumber");
            o.walletAddress = AuthRoutes.required(c.string("walletAddress"), "walletAddress");
            AuthRoutes.required(c.string("walletPassword"), "walletPassword");
            PaymentMethod m = methods.get(String.valueOf(c.string("paymentMethodId")));
            if (m == null || !m.owner.equals(u.userName)) throw new Refusal(400, "Choose one of your payment methods");
            o.paymentMethodData = m;
            o.userName = u.userName;
            o.name = displayName(u);
            sellOrders.put(o.id, o);
            return Backend.ok("Sell order created", o);
        });
        // The shop: open offers of the other users.
        b.route("GET", "sell-orders", true, c -> Backend.ok("Sell orders", sellOrders.values().stream()
            .filter(o -> !o.cancelled && o.maxLimit > 0 && !o.userName.equals(c.user().userName)).map(TradeRoutes::offer).toList()));
        b.route("GET", "sell-orders/mine", true, c -> Backend.ok("My sell orders",
            sellOrders.values().stream().filter(o -> o.userName.equals(c.user().userName)).toList()));
        b.route("GET", "sell-orders/{id}", true, c -> {
            SellOrder o = sellOrder(sellOrders, c.param("id"));
            return Backend.ok("Sell order", o.userName.equals(c.user().userName) ? o : offer(o));
        });
        b.route("POST", "sell-orders/{id}/cancel", true, c -> {
            SellOrder o = sellOrder(sellOrders, c.param("id"));
            if (!o.userName.equals(c.user().userName)) throw new Refusal(403, "Only the seller can cancel this order");
            if (o.cancelled) throw new Refusal(400, "Order already cancelled");
            o.cancelled = true;
            return Backend.ok("Order cancelled", "");
        });

        b.route("POST", "buy-orders", true, c -> {
            User u = c.user();
            SellOrder o = sellOrder(sellOrders, c.string("orderId"));
            double amount = positive(c.json().get("amount"), "amount");
            String wallet = AuthRoutes.required(c.string("walletAddress"), "walletAddress");
            synchronized (o) {
                if (o.cancelled) throw new Refusal(400, "This order was cancelled");
                if (o.userName.equals(u.userName)) throw new Refusal(400, "You cannot buy your own order");
                if (amount > o.maxLimit) throw new Refusal(400, "Amount exceeds the offer");
                if (amount < o.minLimit) throw new Refusal(400, "Amount is below the minimum");
                BuyOrder bo = new BuyOrder();
                bo.orderId = o.id;
                bo.userName = u.userName;
                bo.name = displayName(u);
                bo.amount = amount;
                bo.walletAddress = wallet;
                o.maxLimit -= amount;
                o.buyOrders.add(bo);
                buyOrders.put(bo.id, bo);
                return Backend.ok("Buy order created", bo);
            }
        });
        b.route("GET", "buy-orders/mine", true, c -> Backend.ok("My buy orders",
            buyOrders.values().stream().filter(o -> o.userName.equals(c.user().userName)).toList()));
        b.route("GET", "buy-orders/{id}", true, c -> {
            BuyOrder bo = buyOrder(buyOrders, c.param("id"));
            String me = c.user().userName;
            if (!bo.userName.equals(me) && !sellOrders.get(bo.orderId).userName.equals(me)) throw new Refusal(403, "Not your order");
            return Backend.ok("Buy order", bo);
        });
        b.route("POST", "buy-orders/{id}/paid", true, c -> {
            BuyOrder bo = buyOrder(buyOrders, c.param("id"));
            if (!bo.userName.equals(c.user().userName)) throw new Refusal(403, "Only the buyer can mark the order paid");
            if (bo.isCancelled) throw new Refusal(400, "This order was cancelled");
            bo.isPaid = true;
            return Backend.ok("Payment noted", bo);
        });
        b.route("POST", "buy-orders/{id}/confirm", true, c -> {
            BuyOrder bo = buyOrder(buyOrders, c.param("id"));
            SellOrder o = sellOrders.get(bo.orderId);
            if (!o.userName.equals(c.user().userName)) throw new Refusal(403, "Only the seller can confirm the payment");
            synchronized (o) {
                if (bo.isCancelled) throw new Refusal(400, "This order was cancelled");
                if (!bo.isPaid) throw new Refusal(400, "The buyer has not paid yet");
                if (bo.isConfirmed) throw new Refusal(400, "Order already completed");
                bo.isConfirmed = true;
            }
            return Backend.ok("Order completed", bo);
        });
        b.route("POST", "buy-orders/{id}/cancel", true, c -> {
            BuyOrder bo = buyOrder(buyOrders, c.param("id"));
            SellOrder o = sellOrders.get(bo.orderId);
            if (!bo.userName.equals(c.user().userName)) throw new Refusal(403, "Only the buyer can cancel this order");
            synchronized (o) {
                if (bo.isCancelled) throw new Refusal(400, "Order already cancelled");
                if (bo.isConfirmed) throw new Refusal(400, "Order already completed");
                bo.isCancelled = true;
                o.maxLimit += bo.amount;
            }
            return Backend.ok("Order cancelled", bo);
        });
    }

    /** A sell order as the other users see it: without its buy orders. */
    static SellOrder offer(SellOrder o) {
        SellOrder copy = new SellOrder();
        copy.id = o.id;
        copy.userName = o.userName;
        copy.name = o.name;
        copy.phoneNumber = o.phoneNumber;
        copy.paymentMethodData = o.paymentMethodData;
        copy.amount = o.amount;
        copy.minLimit = o.minLimit;
        copy.maxLimit = o.maxLimit;
        copy.cancelled = o.cancelled;
        return copy;
    }

    static SellOrder sellOrder(Map<String, SellOrder> orders, String id) {
        SellOrder o = orders.get(String.valueOf(id));
        if (o == null) throw new Refusal(404, "Sell order not found");
        return o;
    }

    static BuyOrder buyOrder(Map<String, BuyOrder> orders, String id) {
        BuyOrder o = orders.get(String.valueOf(id));
        if (o == null) throw new Refusal(404, "Buy order not found");
        return o;
    }

    static double positive(JsonElement e, String name) {
        double value = e == null || e.isJsonNull() ? 0 : e.getAsDouble();
        if (!(value > 0)) throw new Refusal(400, name + " must be more than 0");
        return value;
    }

    static String displayName(User u) { return u.name.isBlank() ? u.userName : u.name; }

    static String newId() { return UUID.randomUUID().toString().replace("-", ""); }
}
