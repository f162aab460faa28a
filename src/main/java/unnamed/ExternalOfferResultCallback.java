package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.os.ResultReceiver;

import com.android.billingclient.api.ProxyBillingActivityV2;

/**
 * The Play Billing library's external-offer result callback of its proxy activity: it passes the
 * flow's billing response to the activity's result receiver and finishes the activity. Its body
 * stood in ViewActionHandler, where the compiler had merged it; nothing in the app calls it. It
 * needs the proxy activity's obfuscated receiver field and the library's result parser, so this
 * file stays out of the build (README).
 */
public final class ExternalOfferResultCallback implements ResultCallback {
    public Object target;

    public ExternalOfferResultCallback(Object target) {
        this.target = target;
    }

    @Override
    public void onActivityResult(Object obj) {
        ProxyBillingActivityV2 proxyBillingActivityV2 = (ProxyBillingActivityV2) this.target;
        ResultData resultData = (ResultData) obj;
        Intent intent = resultData.data;
        int resultCode = resultData.resultCode;
        Bundle extras = intent == null ? null : intent.getExtras();
        // -1 is the Activity result code for OK; any other result adds an error reason to the
        // extras, creating a bundle if the intent had none.
        if (resultCode != -1) {
            if (extras == null) {
                extras = new Bundle();
            }
            ErrorLogger.warn("ProxyBillingActivityV2", "External offer flow finished with resultCode: " + resultCode);
            extras.putInt("INTERNAL_LOG_ERROR_REASON", 134);
            extras.putString("INTERNAL_LOG_ERROR_ADDITIONAL_DETAILS", "External offer flow finished with error resultCode: " + resultCode);
        }
        // The billing response code is taken from the intent independently of the activity result
        // code.
        int responseCode = ErrorLogger.parseResult(intent, "ProxyBillingActivityV2").responseCode;
        ResultReceiver resultReceiver = proxyBillingActivityV2.J;
        if (resultReceiver != null) {
            resultReceiver.send(responseCode, extras);
        } else {
            ErrorLogger.warn("ProxyBillingActivityV2", "External offer flow result receiver is null");
        }
        if (responseCode != 0) {
            ErrorLogger.warn("ProxyBillingActivityV2", "External offer flow finished with billing responseCode: " + responseCode);
        }
        // The proxy activity is finished in every case, including when no receiver is registered.
        proxyBillingActivityV2.finish();
    }
}
