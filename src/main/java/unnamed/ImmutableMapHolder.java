/*
 * Wraps a Map as a value object whose equality, hash code and string form all come from the
 * wrapped map.
 */
package unnamed;

import java.util.Collections;

import java.util.HashMap;
import java.util.Map;

public final class ImmutableMapHolder {

    public static final ImmutableMapHolder EMPTY;

    static {
        // EMPTY wraps an empty map that cannot be modified.
        EMPTY = new ImmutableMapHolder(Collections.unmodifiableMap(new HashMap()));
    }

    public final Map entries;

    public ImmutableMapHolder(Map map) {
        // Stores the map as given, without copying it, so whoever holds a mutable map can still
        // change entries.
        entries = map;
    }

    public boolean equals(Object obj) {
        // Any other type, including null, compares unequal.
        if (!(obj instanceof ImmutableMapHolder)) {
            return false;
        } else {
            return entries.equals((((ImmutableMapHolder) (obj))).entries);
        }
    }

    public int hashCode() {
        return entries.hashCode();
    }

    public String toString() {
        return entries.toString();
    }
}
