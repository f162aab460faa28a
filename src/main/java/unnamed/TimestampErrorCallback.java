/*
 * On any error, stores the construction timestamp into the tracker's lastTime, which must be an
 * AtomicLong; the exception itself is ignored.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicLong;

public final class TimestampErrorCallback implements FailureCallback {
    public final Tracker tracker;
    public final long timestamp;

    public TimestampErrorCallback(Tracker tracker, long timestamp) {
        this.tracker = tracker;
        this.timestamp = timestamp;
    }

    @Override
    public final void onError(Exception exception) {
        ((AtomicLong)this.tracker.lastTime).set(this.timestamp);
    }
}
