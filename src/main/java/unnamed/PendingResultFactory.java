package unnamed;

import com.spotify.protocol.types.Item;

import java.util.ArrayList;

/**
 * A library's result factory wrapper that hands out pending results while any tracked entry is
 * not done, and otherwise delegates to the wrapped factory. Its methods and constructor stood in
 * ShowcaseAdapterHolder (kind 9), where the compiler had merged them; nothing in the app calls
 * them. They need the library's result, marker and entry classes, so this file stays out of the
 * build (README).
 */
public final class PendingResultFactory implements ResultFactory {
    public final int kind;
    public Object primary;
    public Object secondary;

    /**
     * Returns a new marker when any tracked entry is still not done, and null otherwise, including
     * when the list is empty.
     */
    public PendingMarker pendingMarker() {
        for (TrackedEntry entry : (ArrayList<TrackedEntry>) this.secondary) {
            if (!entry.state.done) {
                return new PendingMarker();
            }
        }
        return null;
    }

    /**
     * While any tracked entry is pending, a handle tied to the marker is returned instead of
     * delegating to the wrapped factory.
     */
    @Override
    public ClassResult createForClass(Class modelClass, String key) {
        PendingMarker marker = this.pendingMarker();
        if (marker != null) {
            ClassResult handle = new ClassResult();
            handle.attach(marker);
            return handle;
        } else {
            ResultFactory next = (ResultFactory) this.primary;
            return next.createForClass(modelClass, key);
        }
    }

    @Override
    public void close() {
        ResultFactory next = (ResultFactory) this.primary;
        next.close();
    }

    /**
     * Follows the same pending rule as createForClass, applied to item results.
     */
    @Override
    public ItemResult createForItem(String key, Item modelClass) {
        PendingMarker marker = this.pendingMarker();
        if (marker != null) {
            ItemResult result = new ItemResult();
            result.attach(marker);
            return result;
        } else {
            ResultFactory next = (ResultFactory) this.primary;
            return next.createForItem(key, modelClass);
        }
    }

    public PendingResultFactory(ResultFactory next) {
        kind = 9;
        secondary = new ArrayList<>(0);
        Checks.notNull(next);
        this.primary = next;
    }
}
