package unnamed;

import java.util.Arrays;

public final class WrappedValue {
    public ValueKind kind;

    @Override
    public final boolean equals(Object obj) {
        // Kinds must be identical or equal, and equality also requires Strings2.ordinal(1) to be
        // 0. A null kind equals only a null kind, and a null kind compared with a non-null one
        // is not equal.
        if (obj != this) {
            if (obj != null && obj instanceof WrappedValue) {
                WrappedValue other = (WrappedValue) obj;
                if (Strings2.ordinal(1) == 0) {
                    ValueKind kind = this.kind;
                    ValueKind otherKind = other.kind;
                    if (kind == otherKind || (kind != null && kind.equals(otherKind))) {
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
        // Equal kinds give equal hashes, which keeps hashCode consistent with equals.
        return Arrays.hashCode(new Object[]{Strings2.hashOf(1), this.kind});
    }

    @Override
    public final String toString() {
        return ObjectFormatter.INSTANCE.format(this, false);
    }
}
