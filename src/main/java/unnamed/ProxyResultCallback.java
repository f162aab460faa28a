/*
 * Handles the result returned to ProxyBillingActivityV2 by one of two launched flows: mode 0 for
 * the alternative-billing-only dialog, and any other mode for subscription management. Each path
 * reads the billing response code from the result intent and forwards it, with the intent's
 * extras, to the matching ResultReceiver when one is set. It logs a warning unless the result is
 * RESULT_OK (-1) and the response code is 0, then finishes the activity.
 */
package unnamed;

import android.content.Intent;
import android.os.ResultReceiver;

import com.android.billingclient.api.ProxyBillingActivityV2;

public final class ProxyResultCallback implements ActivityResultHandler {

    public final int mode;

    public final ProxyBillingActivityV2 activity;

    public ProxyResultCallback(ProxyBillingActivityV2 activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onActivityResult(Object obj) {
        ProxyBillingActivityV2 activity = this.activity;
        ActivityResult2 result = (ActivityResult2) obj;
        switch (this.mode) {
            case 0:
                Intent data = result.data;
                int responseCode = ErrorLogger.getBillingResult(data, "ProxyBillingActivityV2").responseCode;
                ResultReceiver resultReceiver = activity.H;
                if (resultReceiver != null) {
                    // A result with no intent still reaches the receiver, with null extras.
                    resultReceiver.send(responseCode, data == null ? null : data.getExtras());
                }
                int resultCode = result.resultCode;
                if (resultCode != -1 || responseCode != 0) {
                    ErrorLogger.logWarning("ProxyBillingActivityV2", "Alternative billing only dialog finished with resultCode " + resultCode + " and billing's responseCode: " + responseCode);
                }
                // The activity finishes whether or not the flow succeeded.
                activity.finish();
                return;
            default:
                Intent data2 = result.data;
                int responseCode2 = ErrorLogger.getBillingResult(data2, "ProxyBillingActivityV2").responseCode;
                ResultReceiver resultReceiver2 = activity.M;
                if (resultReceiver2 != null) {
                    resultReceiver2.send(responseCode2, data2 == null ? null : data2.getExtras());
                }
                int resultCode2 = result.resultCode;
                if (resultCode2 != -1 || responseCode2 != 0) {
                    ErrorLogger.logWarning("ProxyBillingActivityV2", "Subscription management action finished with resultCode: " + resultCode2 + " and billing's responseCode: " + responseCode2);
                }
                activity.finish();
                return;
        }
    }
}
