/*
 * Immutable wrapper around a non-empty cursor string, with value equality on that string and
 * toString handed to PathFormatter.DEFAULT.
 */
package unnamed;

import java.util.Arrays;

public final class StringCursor {
    public final String cursor;

    public StringCursor(String cursor) {
        if (cursor == null) {
            Check.throwIllegalArgument("Required value for 'cursor' is null");
            // If the helper ever returned, throw null would still stop construction with a
            // NullPointerException.
            throw null;
        }
        if (cursor.length() < 1) {
            Check.throwIllegalArgument("String 'cursor' is shorter than 1");
            throw null;
        }
        this.cursor = cursor;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (obj.getClass().equals(StringCursor.class)) {
            StringCursor that = (StringCursor) obj;
            return ((this.cursor == that.cursor) || (this.cursor.equals(that.cursor)));
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Hashes a one-element array, giving 31 + cursor.hashCode(), which agrees with equals.
        return Arrays.hashCode(new Object[]{cursor});
    }

    @Override
    public final String toString() {
        return PathFormatter.DEFAULT.format(this, false);
    }
}
