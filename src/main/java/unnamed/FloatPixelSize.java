/*
 * Measurer that returns a fixed pixel radius whatever rectangle it is given, with equality and
 * hashing based on that radius.
 */
package unnamed;

import android.graphics.RectF;

import java.util.Arrays;

public final class FloatPixelSize implements Measurer {
    public final float radius;

    public FloatPixelSize(float radius) {
        this.radius = radius;
    }

    @Override
    public final float measure(RectF rectF) {
        return radius;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof FloatPixelSize)) return false;
        FloatPixelSize that = (FloatPixelSize) obj;
        return radius == that.radius;
    }

    @Override
    public final int hashCode() {
        return Arrays.hashCode(new Object[]{radius});
    }

    @Override
    public final String toString() {
        // A radius of 4.5 prints as "4.5px".
        return radius + "px";
    }


}
