package unnamed;

import android.graphics.RectF;

import java.util.Arrays;

/**
 * Corner size given as a fraction of the shorter side of a rectangle.
 */
public final class RelativeCornerSize implements Measurer
{
    public final float fraction;

    public RelativeCornerSize(float percentage)
    {
        this.fraction = percentage;
    }

    // Member Functions

    /**
     * Produces the pixel size of a corner by multiplying the shorter side of the rectangle with the fraction.
     */
    @Override
    public final float measure(RectF r)
    {
        // Example: a 200 by 100 rectangle with fraction 0.1 gives 10.
        return Math.min(r.width(), r.height()) * fraction;
    }

    @Override
    public final boolean equals(Object o)
    {
        // Compares with == on floats, so NaN never equals another instance, while 0.0 and -0.0 are
        // treated as equal.
        if (this != o)
            return o instanceof RelativeCornerSize && fraction == ((RelativeCornerSize) o).fraction;
        else
            return true;
    }

    @Override
    public final int hashCode()
    {
        return Arrays.hashCode(new Object[]{fraction});
    }

    @Override
    public final String toString()
    {
        // Truncates rather than rounds, so 0.125 prints as 12%.
        return StringFormat2.concatNumber(new StringBuilder(), (int) (fraction * 100.f), "%");
    }
}
