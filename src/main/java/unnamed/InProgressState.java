/*
 * Marks a transfer still under way by holding its latest TransferEvent. Equality and hash code
 * depend on that event alone.
 */
package unnamed;

public final class InProgressState extends ChannelUtil {
    public final TransferEvent latestEvent;

    public InProgressState(TransferEvent latestEvent) {
        latestEvent.getClass();
        super();
        this.latestEvent = latestEvent;
    }

    @Override
    public final boolean equals(Object o) {
        if (this != o) {
            if (o != null) {
                final Class cls = o.getClass();
                // An exact class match is required, not instanceof.
                if (InProgressState.class == cls) {
                    final InProgressState other = (InProgressState) o;
                    if (ArrayUtil.areEqual(this.latestEvent, other.latestEvent)) {
                        return true;
                    }
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Derived from the event's hash alone, so equal states give equal hashes.
        return this.latestEvent.hashCode() - 31;
    }

    @Override
    public final String toString() {
        // The direction shown is fixed text; no field stores it.
        return "InProgress(latestEvent=" + this.latestEvent + ", direction=-1)";
    }
}
