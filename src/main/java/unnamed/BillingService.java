package unnamed;

/**
 * The billing connection seen from the app ({@link PurchaseManager}): starts the purchase of a
 * product.
 */
public interface BillingService {

    void launchPurchaseFlow(BaseActivity activity, String productId);
}
