/*
 * Two callbacks, one per product type, share a PurchaseManager and meet under its lock: each fills
 * its type's purchase set, marks its type as queried and, on success, sets its bit in
 * manager.state (1 one-time, 2 subscriptions). The second to answer builds the id lists and reads
 * both bits while still locked, then reports to the executor after the lock is released.
 */
package unnamed;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

/**
 * Stand-in for the Play Billing purchase query callback (host build): collects the purchases of one
 * product type ("inapp" or "subs") for the query with the request id; when both types have answered,
 * hands the product ids to the purchase manager. An answer of an older query is dropped.
 */
public final class PurchasesQueryCallback {

    public final int requestId;

    public final PurchaseManager manager;

    public final String productType;

    public PurchasesQueryCallback(int requestId, PurchaseManager manager, String productType) {
        this.requestId = requestId;
        this.manager = manager;
        this.productType = productType;
    }

    public void onQueryResult(ResponseResult result, List<Purchase> purchases) {
        BraviTroPurchaseManager handler;
        List<String> oneTime;
        List<String> subscriptions;
        boolean oneTimeComplete;
        boolean subscriptionsComplete;
        synchronized (manager) {
            // A stale callback returns before touching anything, so it cannot set a queried flag
            // or a state bit for the current query.
            if (requestId != manager.requestId) {
                App.logger.info("queryPurchases: drop the answer of an older query");
                return;
            }
            boolean ok = result.responseCode == 0;
            boolean subs = "subs".equals(productType);
            LinkedHashSet<Purchase> set = subs ? manager.subsPurchases : manager.inappPurchases;
            if (ok) {
                for (Purchase purchase : purchases) {
                    // Only purchases in state 1 go into the set and are acknowledged; any other
                    // state only raises pendingCount.
                    if (purchase.getPurchaseState() == 1) {
                        set.add(purchase);
                        manager.acknowledgeIfNeeded(purchase);
                    } else {
                        manager.pendingCount++;
                    }
                }
                // A failed answer still marks its type as queried below, so the pair completes
                // with that bit clear: inapp ok and subs failing give state 1, so oneTimeComplete
                // is true and subscriptionsComplete false.
                manager.state |= subs ? 2 : 1;
            } else {
                App.logger.warn("queryPurchases " + productType + ": " + result);
            }
            if (subs) {
                manager.subsQueried = true;
            } else {
                manager.inappQueried = true;
            }
            if (!manager.inappQueried || !manager.subsQueried) {
                return;
            }
            oneTime = productIds(manager.inappPurchases);
            subscriptions = productIds(manager.subsPurchases);
            oneTimeComplete = (manager.state & 1) != 0;
            subscriptionsComplete = (manager.state & 2) != 0;
            handler = manager.executor;
        }
        // The handler is called outside the synchronized block, on lists built fresh above.
        handler.onQueriedPurchases(oneTime, oneTimeComplete, subscriptions, subscriptionsComplete);
    }

    /**
     * Ids follow the set's insertion order; a purchase with several product ids adds each one, and
     * repeated ids are kept.
     */
    private static List<String> productIds(LinkedHashSet<Purchase> purchases) {
        List<String> ids = new ArrayList<>();
        for (Purchase purchase : purchases) {
            for (Object productId : purchase.getProductIds()) {
                ids.add((String) productId);
            }
        }
        return ids;
    }
}
