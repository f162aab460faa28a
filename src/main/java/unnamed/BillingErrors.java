package unnamed;

/**
 * Stand-in for the Play Billing client's argument check (host build): a wrong set-up of the client
 * builder is a programming error.
 */
public final class BillingErrors {

    private BillingErrors() {
    }

    public static void report(String message) {
        throw new IllegalArgumentException(message);
    }
}
