package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.RejectedExecutionException;

/**
 * Stand-in for the Play Billing client (host build). There is no store on this machine: the
 * connection never becomes ready, its setup reports "billing unavailable", and every query and
 * purchase answers with a disconnected service. So the app runs its own path for missing billing
 * and every purchase check stays unpaid.
 */
public class BillingConnection {

    public static final String TAG = "BillingClient";

    public final Context context;

    public final PendingPurchasesSetting pendingPurchases;

    public final PurchaseUpdateListener updateListener;

    public final ClientBuilder builder;

    public final Handler uiHandler = new Handler(Looper.getMainLooper());

    public final String libraryVersion = "host";

    public String wrapperVersion;

    public boolean supportsInAppMessages;

    private ExecutorService executor;

    public BillingConnection(PendingPurchasesSetting pendingPurchases, Context context, PurchaseUpdateListener updateListener, ClientBuilder builder) {
        this.pendingPurchases = pendingPurchases;
        this.context = context;
        this.updateListener = updateListener;
        this.builder = builder;
    }

    public BillingConnection(PendingPurchasesSetting pendingPurchases, Context context, ClientBuilder builder) {
        this(pendingPurchases, context, null, builder);
    }

    /**
     * Ends the connection, as the store's client does when the app shuts down: the background
     * thread stops and a later call starts a new one.
     */
    public void endConnection() {
        if (executor != null) {
            executor.shutdownNow();
            executor = null;
        }
    }

    public boolean isReady() {
        return false;
    }

    public boolean isServiceConnected() {
        return false;
    }

    /**
     * Reports the end of the setup to the listener, on the main thread, as the store does.
     */
    public void startConnection(final BillingListener listener) {
        uiHandler.post(() -> listener.onBillingSetupFinished(BillingResults.BILLING_UNAVAILABLE));
    }

    public ResponseResult launchBillingFlow(Activity activity, Object params) {
        return connectionErrorResult();
    }

    public void acknowledge(AcknowledgeParams params, BillingListener listener) {
        listener.onAcknowledgePurchaseResponse(connectionErrorResult());
    }

    public ResponseResult connectionErrorResult() {
        return BillingResults.SERVICE_DISCONNECTED;
    }

    public void logResult(int reason, int operation, ResponseResult result) {
        Log.d(TAG, "operation " + operation + " (reason " + reason + "): " + result);
    }

    public Handler getMainHandler() {
        return Looper.myLooper() == null ? uiHandler : new Handler(Looper.myLooper());
    }

    public synchronized ExecutorService getExecutor() {
        if (executor == null) {
            executor = Executors.newSingleThreadExecutor(new NamedThreadFactory("billing", true));
        }
        return executor;
    }

    /**
     * Runs the task on the executor; when it has not finished after the timeout, it is cancelled
     * and onTimeout runs on the handler. Null when the executor takes no more tasks.
     */
    public static Future<?> runAsync(Callable<?> task, long timeoutMillis, final Runnable onTimeout, Handler handler, ExecutorService executor) {
        final Future<?> future;
        try {
            future = executor.submit(task);
        } catch (RejectedExecutionException e) {
            Log.w(TAG, "Async task is rejected: " + e);
            return null;
        }
        handler.postDelayed(() -> {
            if (!future.isDone() && !future.isCancelled()) {
                future.cancel(true);
                Log.w(TAG, "Async task timed out");
                if (onTimeout != null) {
                    onTimeout.run();
                }
            }
        }, (long) (timeoutMillis * 0.95));
        return future;
    }
}
