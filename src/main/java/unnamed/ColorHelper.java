package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.util.TypedValue;

/**
 * Colours of the current theme.
 */
public final class ColorHelper {

    private ColorHelper() {
    }

    /**
     * The colour a theme attribute (R.attr) stands for; an id that is no attribute of the theme is
     * read as a colour resource.
     */
    public static int resolveColor(Context context, int attrOrColor) {
        TypedValue value = new TypedValue();
        if (context.getTheme().resolveAttribute(attrOrColor, value, true)) {
            if (value.resourceId != 0) {
                return context.getColor(value.resourceId);
            }
            return value.data;
        }
        return getColor(context, attrOrColor);
    }

    /** The colour resource in the context's theme; 0 when there is none. */
    public static int getColor(Context context, int colorRes) {
        try {
            return context.getColor(colorRes);
        } catch (Resources.NotFoundException e) {
            return 0;
        }
    }
}
