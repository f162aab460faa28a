/*
 * Immutable pair of a matched string and its IntRange, compared and hashed by both fields.
 */
package unnamed;

public final class MatchGroup {
    public final String value;
    public final IntRange range;

    public MatchGroup(String value, IntRange range) {
        this.value = value;
        this.range = range;
    }

    @Override
    public final boolean equals(Object other) {
        if(this != other) {
            if(other instanceof MatchGroup) {
                MatchGroup matchgroup = (MatchGroup)other;
                // Both fields must be non-null, since equals and hashCode call methods on them
                // directly.
                if(value.equals(matchgroup.value) && range.equals(matchgroup.range)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        int i = value.hashCode();
        // The hash is 31 times the value's hash plus the range's hash, so equal groups hash alike.
        return range.hashCode() + i * 0x1f;
    }

    @Override
    public final String toString() {
        return (new StringBuilder()).append("MatchGroup(value=").append(value).append(", range=").append(range).append(')').toString();
    }
}
