/*
 * Static builders for the app's background drawables, plus a StoreGroup icon lookup and a lenient
 * string formatter. Most builders read sizes and theme colours through App.settingsStore and
 * funnel into createRoundedDrawable or createBorderedRoundedDrawable, so the rounded backgrounds
 * share one corner-radius dimension. Every builder returns a new drawable, so a caller may change
 * it without affecting others. getStoreGroupIconResId can return null, and lenientFormat
 * overwrites the array it is given.
 */
package unnamed;

import de.bravitro.droid.R;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;

import java.util.logging.Level;
import java.util.logging.Logger;

public abstract class DrawableFactory {

    /**
     * shape goes straight to setShape, and only 0 (GradientDrawable.RECTANGLE) also gets an 18dp
     * corner radius; ovals, lines and rings keep their default corners.
     */
    public static GradientDrawable createOutlinedDrawable(final int shape, final boolean dark) {
        final GradientDrawable defaultShape = new GradientDrawable();

        defaultShape.setShape(shape);

        // An alpha of 0xB3 is about 70% opacity: dark mode gets a translucent black fill with a
        // half-opaque (0x80) white stroke, and light mode the reverse.
        final int fillColor = dark ? 0xB3000000 : 0xB3FFFFFF;
        defaultShape.setColor(fillColor);

        // Used as the stroke width: 1dp rounded to whole pixels but never below 1, so a density
        // where 1dp is 0.4px, which rounds to 0, still draws a 1px outline.
        final int roundRadius = Math.max(1, Math.round(App.settingsStore.dpToPx(1)));
        final int strokeColor = dark ? 0x80FFFFFF : 0x80000000;
        defaultShape.setStroke(roundRadius, strokeColor);

        if (shape == 0)
            defaultShape.setCornerRadius(App.settingsStore.dpToPx(18));
        
        return defaultShape;
    }

    /**
     * Chooses by the EnumUtil.ordinal value of colorIndex: 0 gives a solid appIconColor fill, 2,
     * 4, 6 and 7 a solid themed fill, 3 a fixed colour resource with a themeBackground border, 5
     * an outline only, and 1 or any other value a vertical gradient. Every result uses the same
     * corner radius.
     */
    public static GradientDrawable createGroupBackground(int colorIndex) {
        final int radius = App.settingsStore.dimenToPx(2131165273);

        // colorIndex is mapped to an ordinal before switching
        final int colorType = EnumUtil.ordinal(colorIndex);
        // Zero skips the switch and reaches the appIconColor fill at the end.
        if (colorType != 0) {
            switch (colorType) {
                case 2:
                    return createRoundedDrawable(ThemeDrawables.getThemeColor(App.settingsStore.context, R.attr.themeBackground), radius);

                case 3:
                    return createBorderedRoundedDrawable(App.settingsStore.context.getColor(2131101375), ThemeDrawables.getThemeColor(App.settingsStore.context, R.attr.themeBackground), radius);

                case 4:
                    return createRoundedDrawable(ThemeDrawables.getThemeColor(App.settingsStore.context, R.attr.themeIconTint), radius);

                // With no setColor call the shape has no fill, and the stroke width of 3 is raw
                // pixels, not density-scaled like the dimension-based stroke in
                // createBorderedRoundedDrawable.
                case 5: {
                    // transparent core with a colored border
                    int borderColor = ThemeDrawables.getThemeColor(App.settingsStore.context, R.attr.colorGradientEnd);

                    GradientDrawable result = new GradientDrawable();
                    result.setShape(GradientDrawable.RECTANGLE);
                    result.setStroke(3, borderColor);
                    result.setCornerRadius(radius);
                    return result;
                }

                case 6:
                    return createRoundedDrawable(ThemeDrawables.getThemeColor(App.settingsStore.context, R.attr.quizStateCC_updateFeedbackView), radius);

                case 7:
                    return createRoundedDrawable(ThemeDrawables.getThemeColor(App.settingsStore.context, R.attr.colorAlert), radius);

                // Reached for 1 and any value outside 2 to 7: a top-to-bottom linear gradient from
                // colorGradientStart to colorGradientEnd.
                default: {
                    int[] colors = new int[]{ThemeDrawables.getThemeColor(App.settingsStore.context, R.attr.colorGradientStart), ThemeDrawables.getThemeColor(App.settingsStore.context, R.attr.colorGradientEnd)};
                    GradientDrawable drawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colors);
                    drawable.setShape(GradientDrawable.RECTANGLE);
                    drawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
                    drawable.setCornerRadius(radius);
                    return drawable;
                }
            }
        }
        return createRoundedDrawable(ThemeDrawables.getThemeColor(App.settingsStore.context, R.attr.appIconColor), radius);
    }

    /**
     * colorIndex is turned into a colour by settingsStore.getFillColor, then drawn as a plain
     * rounded rectangle.
     */
    public static GradientDrawable createSolidRoundedDrawable(int colorIndex) {
        final int themeColor = App.settingsStore.getFillColor(colorIndex);
        final int radius = App.settingsStore.dimenToPx(2131165273);

        return createRoundedDrawable(themeColor, radius);
    }

    public static GradientDrawable createBorderedAccentDrawable(final int fillColor) {
        final int radius = App.settingsStore.dimenToPx(2131165273);

        // The supplied colour fills the shape and the theme's themeSelected colour draws the
        // border.
        return createBorderedRoundedDrawable(fillColor, ThemeDrawables.getThemeColor(App.settingsStore.context, R.attr.themeSelected), radius);
    }

    /**
     * Two layers built on the same shape instance: a filled inside and a 1px stroked border.
     * LayerDrawable draws its layers in array order, so the border is painted over the fill.
     */
    public static LayerDrawable createTwoLayerShape(final RectShape shape, final int innerColor, final int outerColor) {
        final ShapeDrawable border = new ShapeDrawable();
        final ShapeDrawable inside = new ShapeDrawable();

        inside.setShape(shape);
        inside.getPaint().setStyle(Paint.Style.FILL);
        inside.getPaint().setColor(innerColor);
        inside.getPaint().setAntiAlias(true);
        inside.getPaint().setDither(true);

        inside.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG);

        border.setShape(shape);
        border.getPaint().setColor(outerColor);
        border.getPaint().setStyle(Paint.Style.STROKE);
        border.getPaint().setStrokeWidth(1f);
        border.getPaint().setAntiAlias(true);
        border.getPaint().setDither(true);

        border.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG);

        final Drawable[] layers = new Drawable[]{inside, border};

        return new LayerDrawable(layers);
    }

    /**
     * Horizontal three-stop gradient, left to right, with square corners and no size set.
     */
    public static GradientDrawable createGradientDrawable(int startColor, int middleColor, int endColor) {
        GradientDrawable.Orientation orientation = GradientDrawable.Orientation.LEFT_RIGHT;

        int[] colors = new int[]{startColor, middleColor, endColor};

        GradientDrawable shadowDrawable = new GradientDrawable(orientation, colors);
        shadowDrawable.setShape(GradientDrawable.RECTANGLE);
        shadowDrawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        return shadowDrawable;
    }

    public static GradientDrawable createHalfShadedDrawable(final int centerColorIndex, final boolean abbreviated) {
        final int centerColor = App.settingsStore.getFillColor(centerColorIndex);

        // The same colour at half its alpha, using integer division: a fully opaque centre (alpha
        // 255) gives a side alpha of 127.
        final int sideColor = ColorUtils.withAlpha(centerColor, Color.alpha(centerColor) / 2);

        // abbreviated false fades from full to half alpha, true from half to full; no orientation
        // is set, so GradientDrawable's default top-to-bottom direction applies.
        final int fromColor = !abbreviated ? centerColor : sideColor;
        final int toColor = abbreviated ? centerColor : sideColor;
        final int[] grad_colors = new int[]{fromColor, toColor};

        final int radius = App.settingsStore.dimenToPx(2131165273);

        GradientDrawable gd = new GradientDrawable();
        gd.setShape(GradientDrawable.RECTANGLE);
        gd.setColors(grad_colors);
        gd.setCornerRadius(radius);
        return gd;
    }

    /**
     * radius is an Integer that is unboxed for setCornerRadius, so passing null throws
     * NullPointerException.
     */
    public static GradientDrawable createRoundedDrawable(final int fillColor, final Integer radius) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setColor(fillColor);
        drawable.setCornerRadius(radius);
        return drawable;
    }
    
    public static GradientDrawable createBorderedRoundedDrawable(final int fillColor, final int strokeColor, final Integer radius) {
        GradientDrawable resultDrawable = new GradientDrawable();
        resultDrawable.setShape(GradientDrawable.RECTANGLE);
        resultDrawable.setColor(fillColor);
        // The stroke width comes from a dimension resource, so it scales with screen density.
        resultDrawable.setStroke(App.settingsStore.dimenToPx(2131166364), strokeColor);
        resultDrawable.setCornerRadius(radius);
        return resultDrawable;
    }
    
    public static ShapeDrawable createShapeDrawable(final RectShape shape, final int color) {
        ShapeDrawable dd = new ShapeDrawable(shape);
        dd.getPaint().setColor(color);
        dd.getPaint().setStyle(Paint.Style.FILL);
        dd.getPaint().setAntiAlias(true);
        dd.getPaint().setDither(true);
        dd.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG);
        return dd;
    }

    /**
     * Maps the group's ordinal to a drawable resource id; ordinals 8 to 10 share one icon, as do
     * 14 to 16. Ordinals 0 to 4, 26 and anything above 30 log an error and return null, so callers
     * must check for null.
     */
    public static Integer getStoreGroupIconResId(StoreGroup storeGroup) {
        switch (storeGroup.ordinal()) {
            case 5:
                return 2131231142;
            case 6:
                return 2131231144;
            case 7:
                return 2131231152;
            case 8:
            case 9:
            case 10:
                return 2131231153;
            case 11:
                return 2131231148;
            case 12:
                return 2131231180;
            case 13:
                return 2131231181;
            case 14:
            case 15:
            case 16:
                return 2131231334;
            case 17:
                return 2131231182;
            case 18:
                return 2131231204;
            case 19:
                return 2131231237;
            case 20:
                return 2131231242;
            case 21:
                return 2131231259;
            case 22:
                return 2131231289;
            case 23:
                return 2131231270;
            case 24:
                return 2131231279;
            case 25:
                return 2131231281;
            case 27:
                return 2131231310;
            case 28:
                return 2131231324;
            case 29:
                return 2131231323;
            case 30:
                return 2131231200;
            default:
                App.logger.error("getStoreGroupIconResId storeGroupId not defined: " + storeGroup);
                return null;
        }
    }

    /**
     * Substitutes each {@code %s} in {@code template} with an argument. These are matched by
     * position - the first {@code %s} gets {@code args[0]}, etc. If there are more arguments than
     * placeholders, the unmatched arguments will be appended to the end of the formatted message in
     * square braces.
     */
    public static String lenientFormat(String template, Object... args) {
        // Arguments are replaced in place by their string forms, so the caller's array is changed;
        // a toString that throws yields a placeholder instead of failing the whole format.
        for (int i = 0; i < args.length; i++) {
            args[i] = lenientToString(args[i]);
        }

        int itemIndex;

        // The capacity guesses 16 characters per argument, and the builder grows if that is too
        // small.
        StringBuilder builder = new StringBuilder(template.length() + 16 * args.length);
        int templateStart = 0;
        for (itemIndex = 0; itemIndex < args.length; itemIndex++) {
            // The search resumes after the last placeholder and only in the template, so a %s
            // inside an argument is never expanded. Example: ("a %s b", "x", "y") gives "a x b
            // [y]".
            int placeholderStart = template.indexOf("%s", templateStart);
            if (placeholderStart == -1) {
                break;
            }
            builder.append(template, templateStart, placeholderStart);
            builder.append(args[itemIndex]);
            templateStart = placeholderStart + 2;
        }

        // When there are fewer arguments than placeholders, the leftover %s stay literal:
        // ("%s-%s", "x") gives "x-%s".
        builder.append(template, templateStart, template.length());

        // if we run out of placeholders, append the extra args in square braces
        if (itemIndex < args.length) {
            builder.append(" [");
            builder.append(args[itemIndex++]);
            while (itemIndex < args.length) {
                builder.append(", ");
                builder.append(args[itemIndex++]);
            }
            builder.append(']');
        }

        return builder.toString();
    }

    /**
     * Returns the string representation of {@code o}, "null" if {@code o} is null, or a
     * placeholder if its toString throws.
     */
    private static String lenientToString(Object o) {
        if (o == null) {
            return "null";
        } else {
            try {
                return o.toString();
            } catch (Exception ex) {
                // Uses only the class name and the identity hash, neither of which runs the
                // object's own code again.
                String objectToString = o.getClass().getName() + '@' + Integer.toHexString(System.identityHashCode(o));
                Logger.getLogger("com.google.common.base.Strings").logp(Level.WARNING, "com.google.common.base.Strings", "lenientToString", "Exception during lenientFormat for ".concat(objectToString), ex);
                return "<" + objectToString + " threw " + ex.getClass().getName() + ">";
            }
        }
    }
}
