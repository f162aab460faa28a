package unnamed;

/**
 * Stand-in for the Play Billing client's pending purchases setting (host build).
 */
public final class PendingPurchasesSetting {

    public final int flags;

    public PendingPurchasesSetting(int flags) {
        this.flags = flags;
    }
}
