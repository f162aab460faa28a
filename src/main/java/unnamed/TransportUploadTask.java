package unnamed;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.Objects;

/**
 * The play-services log transport's upload pass (its Uploader's upload task): under the
 * synchronization guard it cleans the event store, then uploads, or reschedules the next attempt
 * when there is no network; the callback runs in any case. It stood in ChordTask (as its default
 * action); nothing in the app builds it, and it needs the transport's classes (ChordSync,
 * SyncContext, BaseSQLiteSync, StoreTask, BillingCallback), so this file stays out of the build
 * (README).
 */
public final class TransportUploadTask implements Runnable {
    public final Object target;
    public final Object first;
    public final int value;
    public final Object second;

    public TransportUploadTask(Object target, Object first, int value, Object second) {
        this.target = target;
        this.first = first;
        this.value = value;
        this.second = second;
    }

    @Override // java.lang.Runnable
    public final void run() {
        Object second = this.second;
        int value = this.value;
        Object first = this.first;
        Object target = this.target;
        ChordSync chordSync = (ChordSync) target;
        SyncContext syncContext = (SyncContext) first;
        Runnable runnable = (Runnable) second;
        BaseSQLiteSync baseSQLiteSync = chordSync.guard;
        try {
            BaseSQLiteSync store = chordSync.store;
            Objects.requireNonNull(store);
            // This store task always runs under the guard before connectivity is checked.
            baseSQLiteSync.runGuarded(new StoreTask(store, 1));
            NetworkInfo activeNetworkInfo = ((ConnectivityManager) chordSync.context.getSystemService("connectivity")).getActiveNetworkInfo();
            // Without a connected active network, the guarded callback runs instead of the
            // upload.
            if (activeNetworkInfo == null || !activeNetworkInfo.isConnected()) {
                baseSQLiteSync.runGuarded(new BillingCallback(value, chordSync, syncContext));
            } else {
                chordSync.upload(syncContext, value);
            }
        } catch (SyncException e) {
            // Reschedules with value incremented, for example 2 becomes 3.
            chordSync.scheduler.schedule(syncContext, value + 1, false);
        } finally {
            // Runs on every outcome, including exceptions other than SyncException that
            // propagate.
            runnable.run();
        }
        return;
    }
}
