package unnamed;

/**
 * Stand-in for the Play Billing client's list helpers (host build).
 */
public final class TransformerRegistry {

    /**
     * Leaves each value as it is.
     */
    public static final ContentTransformer DEFAULT = value -> value;

    private TransformerRegistry() {
    }
}
