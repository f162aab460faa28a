package unnamed;

import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;
import android.util.Log;

/**
 * Stand-in for the Play Billing in-app message receiver (host build): logs the response code of
 * showing in-app messages.
 */
public final class MessageResultReceiver extends ResultReceiver {

    public final BillingConnection client;

    public final Object listener;

    public MessageResultReceiver(BillingConnection client, Handler handler, Object listener) {
        super(handler);
        this.client = client;
        this.listener = listener;
    }

    @Override
    protected void onReceiveResult(int resultCode, Bundle resultData) {
        Log.i(BillingConnection.TAG, "In-app messages response code: " + resultCode);
    }
}
