package unnamed;

import java.util.List;

import org.json.JSONObject;

/**
 * Stand-in for the Play Billing product details (host build): a product as the store describes it.
 */
public final class ProductGroup {

    public String productId;

    public String productType;

    public JSONObject json = new JSONObject();

    public List offers;

    public OneTimeOffer oneTimeOffer;

    public OneTimeOffer getOneTimeOffer() {
        return oneTimeOffer;
    }

    public OneTimeOffer firstOffer() {
        return oneTimeOffer;
    }

    @Override
    public String toString() {
        return "ProductGroup " + productId + " (" + productType + ")";
    }
}
