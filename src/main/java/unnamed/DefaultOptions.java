/*
 * Provides one shared default options value whose equality and hash are the same for every
 * DefaultOptions instance.
 */
package unnamed;

import java.util.Arrays;

public final class DefaultOptions implements Options2 {

    public static final DefaultOptions INSTANCE = new DefaultOptions();

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof DefaultOptions)) {
            return false;
        } else if (ObjectEquality.equal(null, null) && ObjectEquality.equal(null, null) && ObjectEquality.equal(null, null) && ObjectEquality.equal(null, null) && ObjectEquality.equal(null, null)) {
            return true;
        } else {
            return false;
        }
    }


    @Override
    public final int hashCode() {
        // Fixed values give every instance the same hash, in line with equals treating them alike.
        Object[] fields = new Object[]{Boolean.FALSE, Boolean.FALSE, null, Boolean.FALSE, Boolean.FALSE, null, null, null, null};
        return Arrays.hashCode(fields);
    }
}
