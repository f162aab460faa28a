package unnamed;

import org.json.JSONObject;

/**
 * Stand-in for the Play Billing purchase (host build): the store's JSON of one purchase.
 */
public final class OldPurchase {

    public final JSONObject json;

    public OldPurchase(JSONObject json) {
        this.json = json;
    }

    /**
     * 1 purchased, 2 pending, 0 unknown (the store's "purchaseState" 4 means pending).
     */
    public int getPurchaseState() {
        switch (json.optInt("purchaseState", 1)) {
            case 0:
                return 1;
            case 4:
                return 2;
            default:
                return 0;
        }
    }

    public String getProductId() {
        return json.optString("productId");
    }
}
