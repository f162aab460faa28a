package unnamed;

/**
 * How often a product is paid: the store's billing periods of a subscription (ISO 8601, as the
 * store names them: P1W, P1M, P3M, P6M, P1Y), or Once for a one-time purchase.
 */
public enum BillingPeriod {
    P1W,
    P1M,
    P3M,
    P6M,
    P1Y,
    Once
}
