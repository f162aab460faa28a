package unnamed;

import android.graphics.Color;

/**
 * Small colour computations.
 */
public final class ColorUtil {
    private ColorUtil() {
    }

    /** the colour with the given alpha (0..255) */
    public static int withAlpha(final int color, final int alpha) {
        return (color & 0x00ffffff) | ((alpha & 0xff) << 24);
    }

    /** the colour half way between the two */
    public static int mix(final int first, final int second) {
        return Color.argb((Color.alpha(first) + Color.alpha(second)) / 2,
                (Color.red(first) + Color.red(second)) / 2,
                (Color.green(first) + Color.green(second)) / 2,
                (Color.blue(first) + Color.blue(second)) / 2);
    }
}
