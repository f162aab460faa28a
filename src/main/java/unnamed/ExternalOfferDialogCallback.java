package unnamed;

import android.content.Intent;
import android.os.ResultReceiver;
import com.android.billingclient.api.ProxyBillingActivityV2;

/**
 * The Play Billing library's external-offer dialog result callback of its proxy activity: it
 * passes the billing response to the activity's result receiver and finishes the activity. It
 * stood in ActionHandler, where the compiler had merged it; nothing in the app calls it. It needs
 * the proxy activity's obfuscated receiver field and the library's logger, so this file stays out
 * of the build (README).
 */
public final class ExternalOfferDialogCallback {
    public final int kind;
    public final Object target;

    public ExternalOfferDialogCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    public void onActivityResult(Object obj) {
        ProxyBillingActivityV2 proxyBillingActivityV2 = (ProxyBillingActivityV2) this.target;
        ActivityResult activityResult = (ActivityResult) obj;
        Intent intent = activityResult.data;
        // The billing response code reaches the result receiver before anything is logged. A
        // warning is logged unless the activity result is RESULT_OK (-1) and the response code is
        // 0. The activity finishes on every path.
        int i10 = BillingLogger.getBillingResultFromIntent(intent, "ProxyBillingActivityV2").responseCode;
        ResultReceiver resultReceiver = proxyBillingActivityV2.I;
        if (resultReceiver != null) {
            resultReceiver.send(i10, intent == null ? null : intent.getExtras());
        }
        int i11 = activityResult.resultCode;
        if (i11 != -1 || i10 != 0) {
            BillingLogger.logWarn("ProxyBillingActivityV2", "External offer dialog finished with resultCode: " + i11 + " and billing's responseCode: " + i10);
        }
        proxyBillingActivityV2.finish();
    }
}
