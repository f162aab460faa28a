/*
 * Holds a pair of strings whose equality and hash both cover key and value; text output is
 * delegated to PathFormatter.
 */
package unnamed;

import java.util.Arrays;

public final class StringPair {
    public final String key;
    public final String value;

    public StringPair(String key, String value) {
        this.key = key;
        this.value = value;
    }

    @Override
    public final boolean equals(Object other) {
        if (other != this) {
            if (other != null && other.getClass().equals(StringPair.class)) {
                StringPair pair = (StringPair) other;
                String otherKey = pair.key;
                String ownKey = this.key;
                if (ownKey == otherKey || ownKey.equals(otherKey)) {
                    String otherValue = pair.value;
                    String ownValue = this.value;
                    // value may be null; two null values count as equal.
                    if (ownValue == otherValue || ownValue != null && ownValue.equals(otherValue)) {
                        return true;
                    }
                }
            }

            return false;
        } else return true;
    }

    @Override
    public final int hashCode() {
        String first = this.key;
        String second = this.value;
       // Arrays.hashCode accepts nulls and depends on order, so ("a", "b") and ("b", "a") are
       // hashed as different sequences.
       return Arrays.hashCode(new String[]{first,second});
    }

    @Override
    public final String toString() {
        return PathFormatter.INSTANCE.format(this, false);
    }
}
