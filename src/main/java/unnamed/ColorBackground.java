/*
 * Holds one opaque background color as an int ARGB value. Any color whose alpha is not 255 is
 * rejected when the object is built. Equality and hashing use that int alone, so two instances
 * with the same color are equal.
 */
package unnamed;

import android.graphics.Color;

public final class ColorBackground extends Background {

    public final int color;

    public ColorBackground(int color) {
        this.color = color;
        // Color.alpha reads the top byte: 0xFFFF0000 gives 255 and passes, while 0x80FF0000 gives
        // 128 and fails.
        if (Color.alpha(color) != 255) {
            Fail.argument("Background color must be opaque");
            throw null;
        }
    }

    @Override
    public final boolean equals(Object other) {
        int color;
        if (other == this) {
            return true;
        }
        if (!(other instanceof ColorBackground)) {
            return false;
        }
        color = ((ColorBackground) other).color;
        return this.color == color;
    }

    @Override
    public final int hashCode() {
        return color;
    }

    @Override
    public final String toString() {
        return "ColorBackground{color:" + Integer.toHexString(color) + "}";
    }
}
