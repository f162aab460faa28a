package unnamed;

import java.util.HashMap;

/**
 * The Firebase log transport's EventInternal builder (transport name, payload, event and uptime
 * millis, metadata and an optional code): the compiler had merged it into CacheEntry as kind 3.
 * Only the transport's own sender and event store use it, which stay out of the build with it
 * (README).
 */
public final class EventInternalBuilder {
    public final int kind;
    public Object value;
    public Object primary;
    public Object loadLatch;
    public Object tertiary;
    public Object quaternary;
    public Object quinary;

    public EventInternalBuilder(int kind, boolean flag) {
        this.kind = kind;
    }

    /**
     * Needs the metadata map set first; otherwise the state error is raised and the value is not
     * stored.
     */
    public void putMetadata(String key, String value) {
        HashMap metadata = (HashMap) this.quaternary;
        if (metadata != null) {
            metadata.put(key, value);
        } else {
            AppLog.fail("Property \"autoMetadata\" has not been set");
        }
    }

    /**
     * Collects every missing required field so that one message lists them all; quinary is
     * optional and not checked.
     */
    public EventMetadata build() {
        String missing;
        if (this.value == null) {
            missing = " transportName";
        } else {
            missing = "";
        }

        if (this.primary == null) {
            missing = missing + " encodedPayload";
        }

        if (this.loadLatch == null) {
            missing = missing + " eventMillis";
        }

        if (this.tertiary == null) {
            missing = missing + " uptimeMillis";
        }

        if (this.quaternary == null) {
            missing = missing + " autoMetadata";
        }

        if (missing.isEmpty()) {
            return new EventMetadata((String) this.value, (Integer) this.quinary, (Body) this.primary, (Long) this.loadLatch, (Long) this.tertiary, (HashMap) this.quaternary);
        }

        AppLog.fail("Missing required properties:" + missing);
        return null;
    }
}
