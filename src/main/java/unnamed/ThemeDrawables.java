package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

/**
 * The current theme's drawables, colours and sizes ({@link App#settingsStore}): dimensions in dp,
 * sp and pixels, drawables tinted with a theme colour, the theme's text and background colours,
 * and a few drawing helpers for the custom views.
 */
public final class ThemeDrawables {

    /**
     * The screen whose theme is used; {@link App#updateContext(BaseActivity)} sets the newest.
     */
    public BaseActivity activity;

    public final Context context;

    public final Context appContext;

    public final Resources resources;

    public final DisplayMetrics displayMetrics;

    /**
     * The text size of the custom views, in pixels.
     */
    public int textSize;

    public int defaultTextSize;

    public int halfTextSize;

    public int largeTextSize;

    public int maxTextSize;

    public float baseTextSize;

    public int lineHeight;

    public Typeface typeface = Typeface.DEFAULT;

    public int textColor;

    /**
     * Drawables built for the current theme ({@code map}: key to drawable); cleared when the theme
     * or its colours change. {@code context} is the screen they were built for.
     */
    public final DrawableCache cache;

    public ThemeDrawables(BaseActivity activity) {
        this.activity = activity;
        this.context = activity;
        this.appContext = activity.getApplicationContext();
        this.resources = activity.getResources();
        this.displayMetrics = resources.getDisplayMetrics();
        textSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14f, displayMetrics);
        defaultTextSize = textSize;
        halfTextSize = textSize / 2;
        largeTextSize = textSize * 3 / 2;
        maxTextSize = textSize * 3;
        baseTextSize = textSize;
        lineHeight = (int) (textSize * 1.4f);
        textColor = getTextColor();
        cache = new DrawableCache(11, false);
        cache.context = activity;
        cache.map = new java.util.HashMap<Object, Drawable>();
    }

    // -------------------------------------------------------------------------
    // sizes

    /** Makes the scheme of that index the colour scheme of the notes, and stores it. */
    public void setColorScheme(int scheme) {
        CustomColorSettings colors = AppModels.getAaprc();
        colors.colorShade = scheme;
        colors.save(null);
    }

    public int dpToPx(float dp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, displayMetrics));
    }

    public int dpToPx(int dp) {
        return dpToPx((float) dp);
    }

    public int dpToPixels(float dp) {
        return dpToPx(dp);
    }

    public int toPixels(float dp) {
        return dpToPx(dp);
    }

    public int toPixels(int dp) {
        return dpToPx((float) dp);
    }

    public float scale(float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, displayMetrics);
    }

    public int pxToDp(float px) {
        return Math.round(px / displayMetrics.density);
    }

    public int pxToDp(int px) {
        return pxToDp((float) px);
    }

    /**
     * A dimension resource in pixels.
     */
    public int dimenToPx(int dimenResId) {
        return resources.getDimensionPixelSize(dimenResId);
    }

    public int getDimension(int dimenResId) {
        return dimenToPx(dimenResId);
    }

    public int getDimensionPixelSize(int dimenResId) {
        return dimenToPx(dimenResId);
    }

    public int getDimensionPixels(int dimenResId) {
        return dimenToPx(dimenResId);
    }

    public int getDimensionPx(int dimenResId) {
        return dimenToPx(dimenResId);
    }

    public int getDimenPx(int dimenResId) {
        return dimenToPx(dimenResId);
    }

    public int getPixelSize(int dimenResId) {
        return dimenToPx(dimenResId);
    }

    public int getDimen(int dimenResId) {
        return dimenToPx(dimenResId);
    }

    public int dimenToInt(int dimenResId) {
        return dimenToPx(dimenResId);
    }

    public float getScaledDimension(int dimenResId) {
        return resources.getDimension(dimenResId);
    }

    /**
     * A dimension resource in pixels, scaled by the user's font size.
     */
    public int getDimenPxSized(int dimenResId) {
        return Math.round(resources.getDimension(dimenResId) * resources.getConfiguration().fontScale);
    }

    /**
     * A dimension resource in dp.
     */
    public int dimenToDp(int dimenResId) {
        return pxToDp(resources.getDimension(dimenResId));
    }

    /**
     * A dimension resource in sp.
     */
    public float dimenToSp(int dimenResId) {
        return resources.getDimension(dimenResId) / displayMetrics.scaledDensity;
    }

    public int textSizeFor(int dimenResId) {
        return dimenToPx(dimenResId);
    }

    // -------------------------------------------------------------------------
    // colours

    /**
     * The colour a theme attribute names, 0 when the theme has none.
     */
    public static int getThemeColor(Context context, int attrResId) {
        TypedValue value = new TypedValue();
        if (!context.getTheme().resolveAttribute(attrResId, value, true)) {
            return 0;
        }
        if (value.type >= TypedValue.TYPE_FIRST_COLOR_INT && value.type <= TypedValue.TYPE_LAST_COLOR_INT) {
            return value.data;
        }
        if (value.resourceId != 0) {
            return ContextCompat.getColor(context, value.resourceId);
        }
        return value.data;
    }

    public static int getResolveColor(Context context, int attrResId) {
        return getThemeColor(context, attrResId);
    }

    public static int resolveColor(Context context, int attrResId) {
        return getThemeColor(context, attrResId);
    }

    public int getTextColor() {
        return getThemeColor(context, android.R.attr.textColorPrimary);
    }

    public int getTextColor(boolean secondary) {
        return getThemeColor(context, secondary ? android.R.attr.textColorSecondary : android.R.attr.textColorPrimary);
    }

    public int getDefaultTextColor() {
        return getTextColor();
    }

    public int getDefaultColor() {
        return getTextColor();
    }

    public int getBackgroundColor() {
        return getThemeColor(context, android.R.attr.colorBackground);
    }

    public int getLinkColor() {
        return getThemeColor(context, android.R.attr.textColorLink);
    }

    public int getLinkTextColor() {
        return getLinkColor();
    }

    public int getAccentColor() {
        return getThemeColor(context, android.R.attr.colorAccent);
    }

    public int getSecondaryColor() {
        return getThemeColor(context, android.R.attr.textColorSecondary);
    }

    /**
     * The theme's text colour for a background: without a choice the primary text colour; the
     * primary one when the flag is true on a light theme or false on a dark theme, else the
     * secondary one.
     */
    public int getThemeColorFor(Boolean dark) {
        if (dark == null) {
            return getTextColor();
        }
        boolean primary = dark != ThemeUtil.isDarkTheme();
        return getTextColor(!primary);
    }

    /**
     * The opposite of {@link #getThemeColorFor(Boolean)}: without a choice the secondary colour.
     */
    public int getSecondaryColorFor(Boolean dark) {
        if (dark == null) {
            return getSecondaryColor();
        }
        boolean secondary = dark != ThemeUtil.isDarkTheme();
        return getTextColor(secondary);
    }

    // -------------------------------------------------------------------------
    // drawables

    public Drawable getDrawable(int drawableResId) {
        return ContextCompat.getDrawable(context, drawableResId);
    }

    public Drawable getDrawableById(int drawableResId) {
        return getDrawable(drawableResId);
    }

    public Drawable loadDrawable(Integer drawableResId) {
        return drawableResId == null ? null : getDrawable(drawableResId);
    }

    /**
     * The drawable a theme attribute names.
     */
    public Drawable getAttrDrawable(int attrResId) {
        TypedArray array = context.obtainStyledAttributes(new int[]{attrResId});
        try {
            return array.getDrawable(0);
        } finally {
            array.recycle();
        }
    }

    /**
     * A copy of the drawable, tinted with the given colour.
     */
    public Drawable getColoredDrawable(int drawableResId, int color) {
        Drawable drawable = getDrawable(drawableResId);
        if (drawable == null) {
            return null;
        }
        drawable = DrawableCompat.wrap(drawable.mutate());
        DrawableCompat.setTint(drawable, color);
        return drawable;
    }

    /**
     * A copy of the drawable, tinted with the colour of a theme attribute.
     */
    public Drawable getTintedDrawableFromAttr(int drawableResId, int attrResId) {
        return getColoredDrawable(drawableResId, getThemeColor(context, attrResId));
    }

    public Drawable getTintedDrawable(int drawableResId, int attrResId) {
        return getTintedDrawableFromAttr(drawableResId, attrResId);
    }

    /**
     * Without an attribute the drawable keeps its own colours.
     */
    public Drawable getTintedDrawable(int drawableResId, Integer attrResId) {
        return attrResId == null ? getDrawable(drawableResId) : getTintedDrawableFromAttr(drawableResId, attrResId);
    }

    public Drawable getTintedDrawable(Integer drawableResId, int attrResId) {
        return drawableResId == null ? null : getTintedDrawableFromAttr(drawableResId, attrResId);
    }

    public Drawable getThemedDrawable(int drawableResId, int attrResId) {
        return getTintedDrawableFromAttr(drawableResId, attrResId);
    }

    public Drawable resolveDrawable(int drawableResId, int attrResId) {
        return getTintedDrawableFromAttr(drawableResId, attrResId);
    }

    public static Drawable getThemeAttrDrawable(Context context, int attrResId) {
        TypedArray array = context.obtainStyledAttributes(new int[]{attrResId});
        try {
            return array.getDrawable(0);
        } finally {
            array.recycle();
        }
    }

    public static void setDrawableColor(Drawable drawable, int color) {
        DrawableCompat.setTint(drawable, color);
    }

    /**
     * Sets the corner radius of a shape drawable; other drawables stay as they are.
     */
    public static void setDrawableRadius(Drawable drawable, int radius) {
        if (drawable instanceof GradientDrawable) {
            ((GradientDrawable) drawable).setCornerRadius(radius);
        }
    }

    /**
     * Makes the drawable a square of the given size.
     */
    public static void setSize(Drawable drawable, int size) {
        drawable.setBounds(0, 0, size, size);
    }

    public static Bitmap drawableToBitmap(Drawable drawable) {
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        int width = Math.max(1, drawable.getIntrinsicWidth());
        int height = Math.max(1, drawable.getIntrinsicHeight());
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }

    public static Bitmap drawableToBitmap(GradientDrawable drawable) {
        return drawableToBitmap((Drawable) drawable);
    }

    // -------------------------------------------------------------------------
    // text and drawing

    /**
     * An anti-aliased fill paint for text of the given size in pixels.
     */
    public static Paint createTextPaint(int textSize) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL);
        paint.setTextSize(textSize);
        return paint;
    }

    /**
     * An anti-aliased fill paint drawing with the typeface, at the app's text size.
     */
    public static Paint createTextPaint(Typeface typeface) {
        Paint paint = createTextPaint(App.settingsStore.textSize);
        paint.setTypeface(typeface);
        return paint;
    }

    /**
     * The largest text size, at most maxSize, at which the text fits into the rectangle.
     */
    public static int fitTextSize(String text, Rect bounds, int maxSize) {
        Paint paint = createTextPaint(maxSize);
        int size = maxSize;
        Rect measured = new Rect();
        while (size > 1) {
            paint.setTextSize(size);
            paint.getTextBounds(text, 0, text.length(), measured);
            if (measured.width() <= bounds.width() && measured.height() <= bounds.height()) {
                break;
            }
            size--;
        }
        return size;
    }

    public int getFittedTextSize(String text, Rect bounds, int maxSize) {
        return fitTextSize(text, bounds, maxSize);
    }

    public int getFittingTextSize(String text, Rect bounds, int maxSize) {
        return fitTextSize(text, bounds, maxSize);
    }

    /**
     * Draws the text with the given alignment, vertically centred on y.
     */
    public static void drawTextAligned(Canvas canvas, int x, int y, Paint.Align align, Paint paint, String text) {
        Paint.Align previous = paint.getTextAlign();
        paint.setTextAlign(align);
        Paint.FontMetrics metrics = paint.getFontMetrics();
        canvas.drawText(text, x, y - (metrics.ascent + metrics.descent) / 2f, paint);
        paint.setTextAlign(previous);
    }

    /**
     * Draws the text centred on x, moved down from y by the given offset.
     */
    public static void drawTextAtOffset(Canvas canvas, int x, int y, Paint paint, int offset, String text) {
        drawTextAligned(canvas, x, y + offset, Paint.Align.CENTER, paint, text);
    }

    /**
     * Draws the drawable as a square of the given size centred on x/y.
     */
    public static void drawCenteredDrawable(Canvas canvas, int x, int y, int size, Drawable drawable) {
        int half = size / 2;
        drawable.setBounds(x - half, y - half, x - half + size, y - half + size);
        drawable.draw(canvas);
    }

    /**
     * Draws a triangle in the box top/left to bottom/right that points in the given direction:
     * 1 up, 2 down, 3 left, 4 right.
     */
    public static void drawArrow(int top, float left, int bottom, float right, int direction, Canvas canvas, Paint paint) {
        Path path = new Path();
        float centerX = (left + right) / 2f;
        float centerY = (top + bottom) / 2f;
        switch (direction) {
            case 1:
                path.moveTo(left, bottom);
                path.lineTo(right, bottom);
                path.lineTo(centerX, top);
                break;
            case 2:
                path.moveTo(left, top);
                path.lineTo(right, top);
                path.lineTo(centerX, bottom);
                break;
            case 3:
                path.moveTo(right, top);
                path.lineTo(right, bottom);
                path.lineTo(left, centerY);
                break;
            default:
                path.moveTo(left, top);
                path.lineTo(left, bottom);
                path.lineTo(right, centerY);
                break;
        }
        path.close();
        canvas.drawPath(path, paint);
    }
}
