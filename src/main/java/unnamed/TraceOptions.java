/*
 * Immutable one-byte set of trace flags compared by value; bit 0 is the sampled flag shown by
 * toString, and DEFAULT has every bit clear.
 */
package unnamed;

import java.util.Arrays;

public final class TraceOptions {
    public static final TraceOptions DEFAULT = new TraceOptions((byte) 0);
    public final byte flags;

    public TraceOptions(byte flags) {
        this.flags = flags;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof TraceOptions)) {
            return false;
        }
        TraceOptions other = (TraceOptions) obj;
        return this.flags == other.flags;
    }

    @Override
    public final int hashCode() {
        // Equal flags give equal hashes, which keeps hashCode consistent with equals.
        return Arrays.hashCode(new byte[]{this.flags});
    }

    @Override
    public final String toString() {
        // Example: flags 3 prints sampled=true; flags 2 prints sampled=false.
        return new StringBuilder("TraceOptions{sampled=").append((this.flags & 1) != 0).append("}").toString();
    }
}
