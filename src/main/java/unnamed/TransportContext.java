/*
 * Immutable value that pairs a backend name, optional extra bytes and a priority, and compares and
 * hashes by all three. builder starts a builder whose priority is already DEFAULT.
 */
package unnamed;

import android.util.Base64;

import java.util.Arrays;

public final class TransportContext {
    public final String backendName;
    public final byte[] extras;
    public final Priority priority;

    public TransportContext(String backendName, byte[] extras, Priority priority) {
        this.backendName = backendName;
        // The array is stored as given, so later changes to it show up in equals, hashCode and
        // toString.
        this.extras = extras;
        this.priority = priority;
    }

    public static AppContext2 builder() {
        AppContext2 builder = new AppContext2(10);
        builder.priority = Priority.DEFAULT;
        return builder;
    }

    @Override
    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof TransportContext) {
            TransportContext other = (TransportContext) o;
            // Extras are compared by content, so two separate arrays with the same bytes are
            // equal, and two null arrays also match.
            if (backendName.equals(other.backendName) && Arrays.equals(extras, other.extras)
                    && priority.equals(other.priority)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Each part is folded in with the multiplier 1000003; null extras contribute 0 through
        // Arrays.hashCode.
        int h = ((backendName.hashCode() ^ 1000003) * 1000003 ^ Arrays.hashCode(extras)) * 1000003;
        return priority.hashCode() ^ h;
    }

    @Override
    public final String toString() {
        byte[] extras = this.extras;
        // NO_WRAP keeps the output on one line; null extras print as an empty string.
        String appContext = extras == null ? "" : Base64.encodeToString(extras, Base64.NO_WRAP);
        StringBuilder sb = new StringBuilder("TransportContext(");
        sb.append(backendName);
        sb.append(", ");
        sb.append(priority);
        sb.append(", ");
        return StringFormat2.appendAll(sb, appContext, ")");
    }
}
