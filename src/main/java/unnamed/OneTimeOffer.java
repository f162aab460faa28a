package unnamed;

/**
 * Stand-in for the Play Billing one-time offer details (host build).
 */
public final class OneTimeOffer {

    public String price;

    public String token;
}
