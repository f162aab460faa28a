package unnamed;

import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BasePendingResult;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Play services' API manager notification of pending results and task listeners when a
 * connection fails. It stood in ResultHolder, where the compiler had merged it; nothing in the app
 * calls it, so this file stays out of the build (README).
 */
public final class PendingResultsNotifier {
    public final int kind;
    public Object primary;
    public Object secondary;

    public PendingResultsNotifier(int kind, Object primary, Object secondary) {
        this.kind = kind;
        this.primary = primary;
        this.secondary = secondary;
    }

    /**
     * Each map is copied under its own lock and the copies are walked unlocked. Callbacks
     * therefore run without holding the locks, and concurrent changes cannot break the iteration.
     * With force false, only entries whose value is true are notified.
     */
    public void notifyPendingResults(boolean force, Status status) {
        Map<Object, Boolean> pendingResults;
        synchronized ((Map) this.primary) {
            pendingResults = new HashMap<>((Map<Object, Boolean>) this.primary);
        }
        Map<Object, Boolean> listeners;
        synchronized ((Map) this.secondary) {
            listeners = new HashMap<>((Map<Object, Boolean>) this.secondary);
        }
        Iterator<Map.Entry<Object, Boolean>> iterator = pendingResults.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<Object, Boolean> entry = iterator.next();
            if (force || entry.getValue()) {
                BasePendingResult pendingResult = (BasePendingResult) entry.getKey();
                pendingResult.forceFailureUnlessReady(status);
            }
        }
        iterator = listeners.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<Object, Boolean> entry = iterator.next();
            if (force || entry.getValue()) {
                TaskCompletionSource listener = (TaskCompletionSource) entry.getKey();
                listener.setException(new StatusException(status));
            }
        }
    }
}
