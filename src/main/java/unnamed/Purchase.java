/*
 * Wraps a purchase's raw JSON and signature, parsing the JSON once in the constructor, which
 * throws JSONException on malformed text.
 */
package unnamed;

import android.text.TextUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class Purchase {
    public final String originalJson;
    public final String signature;
    public final JSONObject jsonObject;

    public Purchase(String originalJson, String signature) throws JSONException {
        this.originalJson = originalJson;
        this.signature = signature;
        this.jsonObject = new JSONObject(originalJson);
    }

    public final ArrayList getProductIds() {
        var productIds = new ArrayList();
        var object = this.jsonObject;
        // A productIds array wins over a single productId. If productIds is present but not an
        // array, the list stays empty and productId is never checked.
        if (object.has("productIds")) {
            var optJSONArray = object.optJSONArray("productIds");
            if (optJSONArray != null) {
                for (var i = 0; i < optJSONArray.length(); i++) {
                    productIds.add(optJSONArray.optString(i));
                }
            }
        } else if (object.has("productId")) {
            productIds.add(object.optString("productId"));
        }
        return productIds;
    }

    public final int getPurchaseState() {
        // A missing purchaseState defaults to 1. Only a stored 4 maps to 2; every other value maps
        // to 1.
        if (jsonObject.optInt("purchaseState", 1) != 4) {
            return 1;
        } else {
            return 2;
        }
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Purchase)) {
            return false;
        }

        var purchase = (Purchase) o;
        // TextUtils.equals treats two nulls as equal. hashCode uses only originalJson, which equal
        // purchases share, so the two methods stay consistent.
        return TextUtils.equals(this.originalJson, purchase.originalJson) && TextUtils.equals(this.signature, purchase.signature);
    }

    @Override
    public final int hashCode() {
        return this.originalJson.hashCode();
    }

    @Override
    public final String toString() {
        return "Purchase. Json: " + originalJson;
    }
}
