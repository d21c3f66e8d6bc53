package store;

/**
 * Stand-in for the app store's billing service, which can't be reached here. It answers unpaid
 * to every purchase; only a test's own call to setPaysForTest makes it answer paid.
 */
public final class AppStore {
    private static boolean pays;

    private AppStore() {
    }

    /** For tests only: whether later purchases are answered paid. */
    public static void setPaysForTest(boolean paid) {
        pays = paid;
    }

    /** Asks the store to buy the product; true when it has been paid for. */
    public static boolean purchase(String productId) {
        return pays;
    }
}
