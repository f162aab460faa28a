/*
 * Holds an int tag and an optional content value, and hashes on both.
 */
package unnamed;

import java.util.Arrays;

public final class TaggedValue2 {

    public int tag;
    public TaggedContent value;

    /**
     * DEFAULT has tag 1 and a null value.
     */
    public static final TaggedValue2 DEFAULT;

    static {
        TaggedValue2 wt = new TaggedValue2();
        wt.tag = 1;
        DEFAULT = wt;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if ((obj == null) || !(obj instanceof TaggedValue2)) {
            return false;
        }
        TaggedValue2 wt = (TaggedValue2)obj;
        if (tag != wt.tag) {
            return false;
        }
        // The tags must match. After that, ordinal 0 ignores the values, ordinal 1 compares them
        // by reference and then with equals, and any other ordinal counts as unequal.
        int ordinal = Strings2.ordinal(tag);
        return ordinal == 0 || (ordinal == 1 && (value == wt.value || value.equals(wt.value)));
    }

    @Override
    public final int hashCode() {
        return Arrays.hashCode(new Object[] {
            Strings2.hashOf(tag), value
        });
    }

    @Override
    public final String toString() {
        return ObjectFormatter.DEFAULT.format(this, false);
    }

}
