package unnamed;

import java.util.List;

/**
 * Receives what billing reports ({@link BraviTroPurchaseManager}): the purchases found by a query
 * and a finished purchase; and starts a purchase.
 */
public interface PurchaseHandler {

    void launchPurchaseFlow(BaseActivity activity, String productId);

    /**
     * Registers the purchases stored from the last successful query, when a query failed.
     */
    void loadStoredPurchases();

    void onProductBought(String productId);

    void onQueriedPurchases(List<String> purchases, boolean isOneTimeComplete, List<String> subscriptions, boolean isSubscriptionsComplete);
}
