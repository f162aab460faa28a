package unnamed;

import org.json.JSONObject;

/**
 * One pricing phase of a subscription offer, read from the store's JSON pricing list (the keys the
 * billing library's own pricing phase reads): the formatted price, its amount in micros and the
 * billing period (ISO 8601, as BillingPeriod names them).
 */
public final class PricingPhase {
    public final String price;
    public final long priceAmount;
    public final String period;

    public PricingPhase(JSONObject jSONObject) {
        this.price = jSONObject.optString("formattedPrice");
        this.priceAmount = jSONObject.optLong("priceAmountMicros");
        this.period = jSONObject.optString("billingPeriod");
    }
}
