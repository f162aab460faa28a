package unnamed;

/**
 * Stand-in for the Play Billing acknowledge parameters (host build).
 */
public final class AcknowledgeParams {

    public final int kind;

    public String purchaseToken;

    public AcknowledgeParams(int kind) {
        this.kind = kind;
    }
}
