package unnamed;

import android.content.Context;

/**
 * Stand-in for the Play Billing extended client (host build): the same never-ready connection as
 * {@link BillingConnection}.
 */
public final class ExtendedBillingConnection extends BillingConnection {

    public ExtendedBillingConnection(PendingPurchasesSetting pendingPurchases, Context context, PurchaseUpdateListener updateListener, ClientBuilder builder) {
        super(pendingPurchases, context, updateListener, builder);
    }

    public ExtendedBillingConnection(PendingPurchasesSetting pendingPurchases, Context context, ClientBuilder builder) {
        super(pendingPurchases, context, builder);
    }
}
