/*
 * Records telemetry for a completed API call: when the manager allows logging and a request is
 * still registered under the key, onComplete turns the task's outcome into a MethodInvocation and
 * posts it as message 18 to the manager's handler. Batch settings come from the global
 * TelemetryConfig, or fixed defaults without one, and a per-connection config chosen by
 * getRetryPolicy can veto the record or override timing and batch size. Timing is logged only when
 * a positive start time was captured at construction, with startElapsed used for the duration.
 */
package unnamed;

import android.os.Handler;
import android.os.SystemClock;

import com.google.android.gms.common.api.Status;

public final class SignalResultCallback implements CompletionListener {

    public final ApiClientManager manager;
    public final int clientId;
    public final Key key;
    public final long startTime;
    public final long startElapsed;

    public SignalResultCallback(ApiClientManager apiClientManager, int clientId, Key key, long startTime, long startElapsed) {
        this.manager = apiClientManager;
        this.clientId = clientId;
        this.key = key;
        this.startTime = startTime;
        this.startElapsed = startElapsed;
    }

    /**
     * Returns the connection's telemetry config only when it is enabled, statusCode passes its
     * filter and the request's invocationCount is below config.count. Filter: with indexes set,
     * the code must appear in it; else with ids set, it must not appear; with neither, every code
     * passes. Example: indexes {7, 8}, statusCode 8, invocationCount 2, count 5 returns the
     * config.
     */
    public static ParcelableSelection getRetryPolicy(ConnectionCallbacks request, BaseServiceClient baseServiceClient, int statusCode) {

        ParcelableSelection config;
        ConnectionInfo managerContainer = baseServiceClient.connectionInfo;
        config = managerContainer == null ? null : managerContainer.telemetryConfig;
        if (config == null || !config.enabled) {

            return null;
        }
        int[] ia = config.indexes;
        boolean found;
        if (ia != null) {
            found = false;
            for (int index : ia) {
                if (index == statusCode) {
                    found = true;
                    break;
                }
            }
        } else {

            int[] ia2 = config.ids;
            if (ia2 != null) {
                found = true;
                for (int id : ia2) {
                    if (id == statusCode) {
                        found = false;
                    }
                }
            } else {

                found = true;
            }
        }
        return (found && request.invocationCount < config.count) ? config : null;
    }

    @Override
    public final void onComplete(TaskResult task) {

        boolean logTiming;
        int version;
        int batchPeriod;
        int maxInBatch;
        int resultCode;
        long currentTime;
        int clientId;
        int sequence;

        long startTime = this.startTime;
        ApiClientManager apiClientManager = this.manager;
        if (apiClientManager.canLogTelemetry()) {

            TelemetryConfig rootConfig = (TelemetryConfig) TelemetryConfigHolder.getInstance().config;
            ConnectionCallbacks request;
            if ((rootConfig == null || rootConfig.invocationTelemetryEnabled) && (request = (ConnectionCallbacks) apiClientManager.clients.get(this.key)) != null) {

                TunnelHandle serviceInstance = request.client;
                if (serviceInstance instanceof BaseServiceClient) {

                    BaseServiceClient serviceClient = (BaseServiceClient) serviceInstance;

                    if (startTime > 0) {

                        logTiming = true;
                    } else {

                        logTiming = false;
                    }
                    sequence = serviceClient.sequence;
                    if (rootConfig != null) {

                        logTiming = logTiming & rootConfig.timingTelemetryEnabled;
                        batchPeriod = rootConfig.batchPeriodMillis;
                        maxInBatch = rootConfig.maxInvocationsInBatch;
                        version = rootConfig.version;
                        if (serviceClient.connectionInfo != null && !serviceClient.isConnecting()) {
                            // The callback's clientId is the code tested against the filter; a
                            // null config means this call is not recorded at all.
                            ParcelableSelection config = getRetryPolicy(request, serviceClient, this.clientId);
                            if (config == null) {
                                return;
                            }

                            // The per-connection config replaces the global timing flag and batch
                            // limit, while batch period and version stay global.
                            logTiming = config.visible && (startTime > 0);
                            maxInBatch = config.count;
                        }
                    } else {
                        // Defaults when no global config exists; timing then depends only on a
                        // positive startTime.
                        version = 0;
                        batchPeriod = 5000;
                        maxInBatch = 100;
                    }
                    boolean succeeded = task.isSuccessful();
                    int status_sucess = 0;
                    int elapsed = -1;
                    // Outcome mapping: success gives resultCode 0 with status_sucess 0,
                    // cancellation 100 with -1, a non-Status exception 101 with -1.
                    if (succeeded) {

                        resultCode = 0;
                    } else if (task.isCanceled()) {
                        status_sucess = -1;
                        resultCode = 100;
                    } else {

                        Exception exception = task.getException();
                        if (exception instanceof StatusException) {

                            Status status = ((StatusException) exception).status;
                            resultCode = status.g;
                            ConnectionOutcome connection = status.j;
                            // Without a ConnectionOutcome on the status, status_sucess falls back
                            // to -1.
                            if (connection != null) {

                               status_sucess = connection.errorCode;
                            } else {

                                status_sucess = -1;
                            }
                        } else {
                            status_sucess = -1;
                            resultCode = 101;
                        }
                    }
                    // With timing, elapsed is monotonic milliseconds since startElapsed, cast to
                    // int; without it, both timestamps are sent as 0 and elapsed stays -1.
                    if (logTiming) {

                        long elapsedStart = this.startElapsed;
                        currentTime = System.currentTimeMillis();
                        elapsed = (int) (SystemClock.elapsedRealtime() - elapsedStart);
                    } else {
                        startTime = 0;
                        currentTime = 0;
                    }
                    clientId = this.clientId;
                    MethodInvocation invocation = new MethodInvocation(clientId, resultCode, status_sucess, startTime, currentTime, null, null, sequence, elapsed);
                    InvocationRecord msg = new InvocationRecord(invocation, version, batchPeriod, maxInBatch);
                    Handler handler = apiClientManager.handler;
                    // Handed off asynchronously as message 18 with the InvocationRecord as its
                    // object; nothing is sent for clients that are not BaseServiceClient.
                    handler.sendMessage(handler.obtainMessage(18, msg));
                }
            }
        }
    }
}
