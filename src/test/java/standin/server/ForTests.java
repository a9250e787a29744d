package standin.server;

/**
 * What only the tests may do to the stand-in server (stubs/server), from its own package: pay an order, read
 * what an order charges, end a token, issue an exchange code.
 */
public final class ForTests {
    private ForTests() {
    }

    /** Marks the order paid, as the payment app would, and grants what it bought. */
    public static void pay(StandInServer server, String orderId) {
        server.markPaid(orderId);
    }

    /** The amount the order charges. */
    public static double amount(StandInServer server, String orderId) {
        synchronized (server) {
            return server.orders.get(orderId).amount;
        }
    }

    /** Ends a token, as its expiry would: requests carrying it are answered 1101. */
    public static void expire(StandInServer server, String token) {
        synchronized (server) {
            for (StandInServer.User u : server.users.values()) {
                u.tokens.remove(token);
            }
        }
    }

    /** Issues an exchange code worth {@code days} of VIP, as the operator would. */
    public static void exchangeCode(StandInServer server, String code, int days) {
        synchronized (server) {
            server.exchangeCodes.put(code.toUpperCase(), days);
        }
    }
}
