package unnamed;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.util.Log;

/**
 * Anfrage von Altersbeständigkeitskennzeichnungen von Apps
 */
public final class AgeSignalChecker implements Checkable2 {

    public static final AgeSignalChecker defaultInstance = new AgeSignalChecker();
    public static volatile AgeSignalChecker instance;

    public boolean checked = false;

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public int indexOf(int _sourceOffset, String _source, String _target) {
        if (_source == null || _target == null) {
            return -1;
        }
        return _source.indexOf(_target.toString(), _sourceOffset);
    }

    /**
     * Startet die Abfrage der Age Signals, höchstens einmal.
     *
     * @param activity Activity, an deren Lebenszyklus das Ergebnis gebunden wird
     */
    public void startAgeSignalCheck(Activity activity) {
        if (checked) {
            App.logger.debug("Age Signal Abfrage wurde bereits gestartet oder ist abgeschlossen.");
            return;
        }
        checked = true;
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
