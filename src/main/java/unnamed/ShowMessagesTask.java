package unnamed;

import android.app.Activity;
import android.os.Bundle;

import java.util.concurrent.Callable;

/**
 * Stand-in for the Play Billing in-app message task (host build): no store, so the receiver gets
 * the connection error.
 */
public final class ShowMessagesTask implements Callable<Object> {

    public final BillingConnection client;

    public final Bundle params;

    public final Activity activity;

    public final MessageResultReceiver receiver;

    public ShowMessagesTask(BillingConnection client, Bundle params, Activity activity, MessageResultReceiver receiver) {
        this.client = client;
        this.params = params;
        this.activity = activity;
        this.receiver = receiver;
    }

    @Override
    public Object call() {
        receiver.send(client.connectionErrorResult().responseCode, null);
        return null;
    }
}
