package unnamed;

/**
 * State of a product for this user. The ordinal picks the marker in the premium status list
 * ({@link StatusHtmlBuilder}): 1 a tick, 2 "free".
 */
public enum PurchaseState {

    /**
     * Billing reports the purchase as blocked (refunded or cancelled): its features are removed.
     */
    Blocked,

    /**
     * Bought through billing, or stored from an earlier purchase.
     */
    Purchased,

    /**
     * Given by an installed plug-in app.
     */
    Installed
}
