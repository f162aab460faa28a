package unnamed;

import java.util.concurrent.Callable;

/**
 * Stand-in for the Play Billing purchase query (host build): the connection is never ready, so the
 * query answers with its connection error and no purchases, on the main thread.
 */
public final class QueryPurchasesTask implements Callable<Object> {

    public final BillingConnection client;

    public final PurchasesQueryCallback callback;

    public final String productType;

    public QueryPurchasesTask(BillingConnection client, PurchasesQueryCallback callback, String productType) {
        this.client = client;
        this.callback = callback;
        this.productType = productType;
    }

    @Override
    public Object call() {
        final ResponseResult result = client.connectionErrorResult();
        client.uiHandler.post(() -> callback.onQueryResult(result, EmptyPurchaseList.INSTANCE));
        return null;
    }
}
