package unnamed;

/**
 * Stand-in for the Play Billing purchase and setup listener (host build), given to the client by
 * {@link BraviTroPurchaseManager}. A finished setup starts the purchase query; a failed setup
 * (no billing on this machine) leaves the connection down and registers only the purchases stored
 * from the last successful query.
 */
public final class PurchaseUpdateListener implements BillingListener {

    public final int kind;

    public final PurchaseManager manager;

    public PurchaseUpdateListener(int kind, PurchaseManager manager) {
        this.kind = kind;
        this.manager = manager;
    }

    @Override
    public void onBillingSetupFinished(ResponseResult result) {
        manager.connecting.set(false);
        if (result.responseCode == 0) {
            App.logger.info("billingClient connected");
            manager.connected = true;
            manager.queryPurchases();
        } else {
            App.logger.warn("billingClient not available: " + result);
            manager.connected = false;
            manager.executor.loadStoredPurchases();
        }
    }

    @Override
    public void onAcknowledgePurchaseResponse(ResponseResult result) {
        App.logger.info("acknowledgePurchase: " + result);
    }
}
