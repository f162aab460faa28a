/*
 * Color helpers that resolve a theme attribute to a color with a fallback, scale a color's alpha,
 * or fade an overlay by an opacity before blending it with a background.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;

public abstract class ThemeColors {

    public static int scaleAlpha(int color, int alpha) {
        int currentAlpha = Color.alpha(color);
        // Multiplies alphas on a 0..255 scale, with integer division rounding down: alpha 255 and
        // 128 gives 128, and alpha 100 and 128 gives 50.
        int newAlpha = (currentAlpha * alpha) / 255;
        return ColorMath.withAlpha(color, newAlpha);
    }
    
    public static int resolveColor(Context context, int colorId, int fallbackColor) {

        Integer color;

        TypedValue typedValue;
        typedValue = new TypedValue();
        // An attribute the theme cannot resolve falls through to fallbackColor.
        if (!context.getTheme().resolveAttribute(colorId, typedValue, true)) {
            typedValue = null;
        }

        if (typedValue != null) {
            color = toColor(context, typedValue);
        } else {
            color = null;
        }

        if (color != null) {
            return color;
        }
        return fallbackColor;
    }

    public static int fadeColor(float opacity, int backgroundColor, int overlayColor) {

        // Opacity scales the overlay's own alpha; at 0.5, alpha 200 becomes 100, and the result is
        // then blended with backgroundColor.
        int overlay = ColorMath.withAlpha(overlayColor, Math.round(Color.alpha(overlayColor) * opacity));
        return ColorMath.blendArgb(overlay, backgroundColor);
    }
    
    public static int toColor(Context context, TypedValue typedValue) {
        int i = typedValue.resourceId;
        // A resource reference is looked up through the context; otherwise the raw data, such as
        // an inline color value, is returned.
        if (i != 0) {
            return context.getColor(i);
        }
        return typedValue.data;
    }

}
