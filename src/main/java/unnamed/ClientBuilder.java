package unnamed;

import android.content.Context;

/**
 * Stand-in for the Play Billing client builder (host build): holds what {@link BillingConnection}
 * is built from.
 */
public final class ClientBuilder {

    public final Context context;

    public Object listener;

    public Object pendingPurchases;

    public boolean extendedClient;

    public ClientBuilder(Context context) {
        this.context = context;
    }

    public boolean isExtendedClientEnabled() {
        return extendedClient;
    }
}
