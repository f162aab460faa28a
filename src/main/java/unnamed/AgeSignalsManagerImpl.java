package unnamed;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.util.Log;

/**
 * Library code (Play Age Signals' request through the Play Store service and Play Core's task and
 * listener plumbing) that the compiler had merged into AgeSignalChecker.startAgeSignalCheck, which
 * now calls the library's public API (AgeSignalsManagerFactory, a stand-in in stubs/). Not in the
 * build: it needs the library's service connection, logger and task internals.
 */
final class AgeSignalsManagerImpl {

    private AgeSignalsManagerImpl() {
    }

    static void checkAgeSignals(Activity activity) {
        AgeSignalRequester requester = new AgeSignalRequester(activity);
        AgeSignalQuery query = new AgeSignalQuery(3);
        PlayServiceConnection connection = requester.connection;
        PendingResult result;
        if (connection == null) {
            // keine Verbindung zum Dienst
            PlayLogger logger = AgeSignalRequester.logger;
            Object[] args = {-2};
            if (Log.isLoggable("PlayCore", 6)) {
                Log.e("PlayCore", PlayLogger.format(logger.prefix, "onError(%d)", args));
            }
            result = PendingResults.failed(new AgeSignalError(-2, 0));
        } else {
            boolean supported;
            try {
                // The request goes out only if the Play Store app is installed with at least this
                // version code. Otherwise the result fails with error -6; if there is no service
                // connection, it fails with -2.
                supported = requester.context.getPackageManager().getPackageInfo("com.android.vending", 0).versionCode >= 85222500L;
            } catch (PackageManager.NameNotFoundException e) {
                AgeSignalRequester.logger.error(e, "Phonesky not found.");
                supported = false;
            }
            if (supported) {
                ResultSource source = new ResultSource();
                ConnectionTask requestTask = new ConnectionTask(requester, source, source, query);
                ConnectionTask connectionTask = new ConnectionTask(connection, source, source, requestTask);
                connection.getHandler().post(connectionTask);
                result = source.result;
            } else {
                // Play Store fehlt oder ist zu alt
                PlayLogger logger = AgeSignalRequester.logger;
                Object[] args = {-6};
                if (Log.isLoggable("PlayCore", 6)) {
                    Log.e("PlayCore", PlayLogger.format(logger.prefix, "onError(%d)", args));
                }
                result = PendingResults.failed(new AgeSignalError(-6, 0));
            }
        }
        AgeSignalSuccessListener successListener = new AgeSignalSuccessListener();
        MainThreadExecutor executor = ExecutorHolder.executor;
        result.addListener(executor, successListener);
        AgeSignalFailureListener failureListener = new AgeSignalFailureListener();
        // The failure listener is kept as an entry so the activity's stop callback can remove it
        // along with the activity.
        ListenerEntry entry = new ListenerEntry(executor, failureListener);
        result.listeners.add(entry);
        // Listener an den Lebenszyklus der Activity binden
        LifecycleHost host = LifecycleHosts.of(new ActivityHolder(activity));
        StopCallback callback;
        // The stop callback is looked up or created under the host lock, so only one exists per
        // activity.
        synchronized (host) {
            callback = (StopCallback) host.getCallback(StopCallback.class, "TaskOnStopCallback");
            if (callback == null) {
                callback = new StopCallback(host);
            }
        }
        callback.add(entry);
        // A result that has already failed is delivered to the listeners now, on the main-thread
        // executor.
        result.notifyListeners();
    }
}
