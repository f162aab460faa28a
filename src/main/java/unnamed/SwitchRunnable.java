package unnamed;

/**
 * Stand-in for the Play Billing timeout actions (host build). Kind 18: a purchase query timed out;
 * the callback gets the timeout result and no purchases.
 */
public final class SwitchRunnable implements Runnable {

    public final int kind;

    public final BillingConnection client;

    public final Object callback;

    public SwitchRunnable(int kind, BillingConnection client, Object callback) {
        this.kind = kind;
        this.client = client;
        this.callback = callback;
    }

    @Override
    public void run() {
        switch (kind) {
            case 18:
                ResponseResult result = BillingResults.create(-3, "Timeout communicating with service.");
                client.logResult(24, 9, result);
                ((PurchasesQueryCallback) callback).onQueryResult(result, EmptyPurchaseList.INSTANCE);
                break;
            default:
                throw new IllegalStateException("Unknown kind " + kind);
        }
    }
}
