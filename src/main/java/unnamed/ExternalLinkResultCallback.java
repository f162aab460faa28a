package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.os.ResultReceiver;
import com.android.billingclient.api.ProxyBillingActivityV2;

/**
 * The Play Billing library's launch-external-link result callback of its proxy activity: it
 * passes the flow's billing response to the activity's result receiver and finishes the
 * activity. Its body stood in ColorRangeTracker, where the compiler had merged it; nothing in the
 * app calls it. It needs the proxy activity's obfuscated receiver field and the library's result
 * parser, so this file stays out of the build (README).
 */
public final class ExternalLinkResultCallback {
    public final int kind;
    public Object target;

    public ExternalLinkResultCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    public void onLaunchResult(Object result) {
        ProxyBillingActivityV2 proxyBillingActivityV2 = (ProxyBillingActivityV2) this.target;
        LaunchResult launchResult = (LaunchResult) result;

        Intent intent = launchResult.data;
        int resultCode = launchResult.resultCode;
        Bundle bundle = intent == null ? null : intent.getExtras();
        // A result code other than RESULT_OK (-1) adds an error reason and details to the bundle.
        // A bundle is created if the intent had no extras.
        if (resultCode != -1) {
            if (bundle == null) {
                bundle = new Bundle();
            }
            ErrorLogger.warn("ProxyBillingActivityV2",
                    "Launch external link flow finished with resultCode: " + resultCode);
            bundle.putInt("INTERNAL_LOG_ERROR_REASON", 134);
            bundle.putString("INTERNAL_LOG_ERROR_ADDITIONAL_DETAILS",
                    "Launch external link flow finished with error resultCode: " + resultCode);
        }
        int i = ErrorLogger.resultFromIntent(intent, "ProxyBillingActivityV2").responseCode;

        ResultReceiver resultReceiver = proxyBillingActivityV2.K;
        if (resultReceiver != null) {
            resultReceiver.send(i, bundle);
        } else {
            ErrorLogger.warn("ProxyBillingActivityV2", "Launch external link flow result receiver is null");
        }
        if (i != 0) {
            ErrorLogger.warn("ProxyBillingActivityV2", "Launch external link flow finished with billing responseCode: " + i);
        }
        // The activity always finishes, whether or not a receiver got the result.
        proxyBillingActivityV2.finish();
    }
}
