/*
 * Handles one broadcast by calling shutdown on each AnalyticsInit instance while holding
 * AnalyticsInit.lock, then unregisters itself through the stored context, so later broadcasts no
 * longer reach it.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.concurrent.atomic.AtomicReference;

public final class ShutdownReceiver extends BroadcastReceiver {
    public static final AtomicReference lastInstance = new AtomicReference<>();
    public final Context appContext;

    public ShutdownReceiver(Context appContext) {
        this.appContext = appContext;
    }

    // Notifies every registered instance, then unregisters itself.
    @Override
    public final void onReceive(Context context, Intent intent) {
        synchronized (AnalyticsInit.lock) {
            for (AnalyticsInit instance : AnalyticsInit.instances.values()) {
                instance.shutdown();
            }
        }
        // Uses appContext rather than the callback's context, so appContext must be the context
        // this receiver was registered with.
        appContext.unregisterReceiver(this);
    }
}
