package unnamed;

/**
 * Stand-in for the Play Billing client's listeners (host build): what a {@link BillingConnection}
 * reports back: the end of its setup and an acknowledged purchase.
 */
public interface BillingListener {

    void onBillingSetupFinished(ResponseResult result);

    void onAcknowledgePurchaseResponse(ResponseResult result);
}
