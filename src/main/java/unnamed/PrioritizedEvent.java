/*
 * Value that pairs a required payload with a priority, and compares and hashes on both.
 */
package unnamed;

public final class PrioritizedEvent {
    public final Object payload;
    public final Priority priority;

    public PrioritizedEvent(Object payload, Priority priority) {
        // Rejecting a null payload lets equals and hashCode call payload's methods unchecked; both
        // also call priority's methods, so they need it non-null.
        if (payload == null) {
            Check.throwNullPointer("Null payload");
            throw null;
        }
        this.payload = payload;
        this.priority = priority;
    }

    @Override
    public final boolean equals(Object o) {
        if (o != this) {
            if (o instanceof PrioritizedEvent) {
                PrioritizedEvent other = (PrioritizedEvent) o;
                if (payload.equals(other.payload) && priority.equals(other.priority)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        int i = (1000003 * 1000003 ^ payload.hashCode()) * 1000003;
        return priority.hashCode() ^ i;
    }

    @Override
    public final String toString() {
      // The code part always prints as null; only payload and priority vary.
      return "Event{code=null, payload=" + payload + ", priority=" + priority + "}";
    }
}
