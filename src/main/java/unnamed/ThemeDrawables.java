/*
 * Gathers, for one activity, everything the custom views need from the current theme: pixel text
 * sizes derived from a plain TextView's default size, dp, px and sp conversions, colours read from
 * theme attributes, tinted copies of drawables, and a table of 48 colour shades holding a fill and
 * a border colour for each weekday. The constructor must run to the end before any shade lookup,
 * because it first fills the table with colour resource ids, then replaces them with colour
 * values, and only then copies the stored custom shade into the last row. Icon and separator
 * drawables are built lazily and kept in the shared cache map. setThemeIndex is the one shown
 * method that empties that map and persists the active shade. Several lookups go through
 * App.settingsStore rather than this instance, so they follow whichever instance is stored there.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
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
import android.view.ContextThemeWrapper;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;

import de.bravitro.droid.R;

import java.util.HashMap;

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

    /**
     * The same object as activity, kept as a Context; theme colour lookups, getDrawable and the
     * colour resolution in the constructor all read through it.
     */
    public final Context context;

    public final Context appContext;

    /**
     * Cached from the activity; the sp, font-scale and flag lookups and getScaledDimension read
     * resources from it directly instead of asking context each time.
     */
    public final Resources resources;

    /**
     * Density values for the dp and sp conversions below, read once, so they stay those of the
     * activity this instance was built with.
     */
    public final DisplayMetrics displayMetrics;

    /**
     * The text size of the custom views, in pixels.
     */
    public int textSize;

    /**
     * The text size measured at construction, kept unchanged while textSize itself is public and
     * may be reassigned.
     */
    public int defaultTextSize;

    /**
     * Half the measured size; getMinSize returns it.
     */
    public int halfTextSize;

    /**
     * One and a half times the measured size, rounded down by integer arithmetic.
     */
    public int largeTextSize;

    /**
     * Three times the measured size; getCapacity returns it as the largest size.
     */
    public int maxTextSize;

    /**
     * The measured size held as a float, for callers that scale it without integer truncation.
     */
    public float baseTextSize;

    /**
     * One and a half times the measured size, the same value as largeTextSize.
     */
    public int lineHeight;

    public Typeface typeface = Typeface.DEFAULT;

    /**
     * Primary text colour resolved once from the theme in the constructor; it does not follow
     * later theme changes by itself.
     */
    public int textColor;

    /**
     * Drawables built for the current theme ({@code map}: key to drawable); cleared when the theme
     * or its colours change. {@code context} is the screen they were built for.
     */
    public final DrawableCache cache;

    /** Colour shades: value int[48][7][2] (shade, day of week, fill/border colour), selectedIndex the active shade. */
    public final ColorTable colorTables;
    /**
     * Scratch rectangle that getFittedTextSize passes on for measuring, so every call overwrites
     * it and its contents only hold the last measurement.
     */
    public final Rect bounds;
    /**
     * Twice the measured text size, fixed at construction.
     */
    public final int doubleTextSize;

    /**
     * Index of the last active theme.
     */
    public int lastThemeIndex;

    /**
     * Index of the active color shade in the color table
     */
    public int themeIndex;

    /**
     * Order matters here: context and resources must be set before getTextColor and the colour
     * resolution loop use them, and the table must be filled with resource ids before they are
     * turned into colour values.
     */
    public ThemeDrawables(BaseActivity activity) {
        this.activity = activity;
        this.context = activity;
        this.appContext = activity.getApplicationContext();
        this.resources = activity.getResources();
        this.displayMetrics = resources.getDisplayMetrics();
        // Default text size in pixels of a plain TextView with this activity's theme.
        textSize = (int) new android.widget.TextView(activity).getTextSize();
        // All derived sizes come from the one measured value; for a measured size of 42 px this
        // gives half 21, large 63, max 126, base 42.0 and line height 63.
        defaultTextSize = textSize;
        halfTextSize = textSize / 2;
        largeTextSize = textSize * 3 / 2;
        maxTextSize = textSize * 3;
        baseTextSize = textSize;
        lineHeight = textSize * 3 / 2;
        // Resolved from textColorPrimary of the activity's theme through getThemeColor, which
        // needs context already assigned.
        textColor = getTextColor();
        cache = new DrawableCache(11, false);
        // Several methods cast cache.context to BaseActivity, so it must hold an activity; here it
        // is the same activity this instance was built for.
        cache.context = activity;
        // A HashMap on purpose: getIconDrawable, getCachedDrawable and setThemeIndex all cast the
        // map to HashMap.
        cache.map = new java.util.HashMap<Object, Drawable>();
        bounds = new Rect();
        doubleTextSize = textSize * 2;
        lastThemeIndex = -1;
        // The saved shade index taken as it is, without range checks; only the copy stored in
        // colorTables.selectedIndex is clamped.
        themeIndex = AppModels.getAaprc().colorShade;
        // 48 colour shades, 7 days each, fill and border colour; selectedIndex is the active shade
        colorTables = new ColorTable((char) 0, 3);
        // Clamps the saved index into the 48 rows, so -3 selects row 0 and 60 selects row 47,
        // while themeIndex keeps the unclamped value.
        colorTables.selectedIndex = Math.min(47, Math.max(0, themeIndex));

        // Defaults: snow fill, black border
        int[][][] colors = new int[48][7][2];
        // The table holds the same array reference, so every later write into colors, including
        // the resolution to colour values, shows through colorTables.value.
        colorTables.value = colors;
        // Every one of the 48 by 7 entries starts with a snow fill id and a black border id; row 0
        // is never set below, so it keeps these defaults, and any day below that sets only its
        // fill keeps the black border.
        for (int i = 0; i < colors.length; i++) {
            for (int j = 0; j < 7; j++) {
                colors[i][j][0] = R.color.snow;
                colors[i][j][1] = R.color.black;
            }
        }

        // In shade 1 every day gets a snow border; this row is also the fallback for the custom
        // row 47 when no custom shade is stored.
        colors[1][0][1] = R.color.snow; colors[1][0][0] = R.color.colorshit4COLOR_SHADE_1_S1;
        colors[1][1][1] = R.color.snow; colors[1][1][0] = R.color.colorshit4COLOR_SHADE_1_S2;
        colors[1][2][1] = R.color.snow; colors[1][2][0] = R.color.colorshit4COLOR_SHADE_1_S3;
        colors[1][3][1] = R.color.snow; colors[1][3][0] = R.color.colorshit4COLOR_SHADE_1_S4;
        colors[1][4][1] = R.color.snow; colors[1][4][0] = R.color.colorshit4COLOR_SHADE_1_S5;
        colors[1][5][1] = R.color.snow; colors[1][5][0] = R.color.colorshit4COLOR_SHADE_1_S6;
        colors[1][6][1] = R.color.snow; colors[1][6][0] = R.color.colorshit4COLOR_SHADE_1_S7;

        // From here on a day that sets only its fill keeps the black default border, so in shade 2
        // just days 2 and 6 get a snow border.
        colors[2][0][0] = R.color.colorshit4COLOR_SHADE_2_S1;
        colors[2][1][0] = R.color.colorshit4COLOR_SHADE_2_S2;
        colors[2][2][1] = R.color.snow; colors[2][2][0] = R.color.colorshit4COLOR_SHADE_2_S3;
        colors[2][3][0] = R.color.colorshit4COLOR_SHADE_2_S4;
        colors[2][4][0] = R.color.colorshit4COLOR_SHADE_2_S5;
        colors[2][5][0] = R.color.colorshit4COLOR_SHADE_2_S6;
        colors[2][6][1] = R.color.snow; colors[2][6][0] = R.color.colorshit4COLOR_SHADE_2_S7;

        colors[3][0][0] = R.color.colorshit4COLOR_SHADE_3_S1;
        colors[3][1][0] = R.color.colorshit4COLOR_SHADE_3_S2;
        colors[3][2][1] = R.color.snow; colors[3][2][0] = R.color.colorshit4COLOR_SHADE_3_S3;
        colors[3][3][0] = R.color.colorshit4COLOR_SHADE_3_S4;
        colors[3][4][1] = R.color.snow; colors[3][4][0] = R.color.colorshit4COLOR_SHADE_3_S5;
        colors[3][5][0] = R.color.colorshit4COLOR_SHADE_3_S6;
        colors[3][6][1] = R.color.snow; colors[3][6][0] = R.color.colorshit4COLOR_SHADE_3_S7;

        colors[4][0][0] = R.color.colorshit4COLOR_SHADE_4_S1;
        colors[4][1][1] = R.color.snow; colors[4][1][0] = R.color.colorshit4COLOR_SHADE_4_S2;
        colors[4][2][0] = R.color.colorshit4COLOR_SHADE_4_S3;
        colors[4][3][1] = R.color.snow; colors[4][3][0] = R.color.colorshit4COLOR_SHADE_4_S4;
        colors[4][4][1] = R.color.snow; colors[4][4][0] = R.color.colorshit4COLOR_SHADE_4_S5;
        colors[4][5][1] = R.color.snow; colors[4][5][0] = R.color.colorshit4COLOR_SHADE_4_S6;
        colors[4][6][1] = R.color.snow; colors[4][6][0] = R.color.colorshit4COLOR_SHADE_4_S7;

        colors[5][0][0] = R.color.colorshit4COLOR_SHADE_5_S1;
        colors[5][1][1] = R.color.snow; colors[5][1][0] = R.color.colorshit4COLOR_SHADE_5_S2;
        colors[5][2][1] = R.color.snow; colors[5][2][0] = R.color.colorshit4COLOR_SHADE_5_S3;
        colors[5][3][1] = R.color.snow; colors[5][3][0] = R.color.colorshit4COLOR_SHADE_5_S4;
        colors[5][4][1] = R.color.snow; colors[5][4][0] = R.color.colorshit4COLOR_SHADE_5_S5;
        colors[5][5][0] = R.color.colorhistp4COLOR_SHADE_5_S6;
        colors[5][6][0] = R.color.colorhistp4COLOR_SHADE_5_S7;

        colors[6][0][0] = R.color.colorshit4COLOR_SHADE_6_S1;
        colors[6][1][1] = R.color.snow; colors[6][1][0] = R.color.colorshit4COLOR_SHADE_6_S2;
        colors[6][2][1] = R.color.snow; colors[6][2][0] = R.color.colorshit4COLOR_SHADE_6_S3;
        colors[6][3][0] = R.color.colorshit4COLOR_SHADE_6_S4;
        colors[6][4][1] = R.color.snow; colors[6][4][0] = R.color.colorshit4COLOR_SHADE_6_S5;
        colors[6][5][0] = R.color.colorshit4COLOR_SHADE_6_S6;
        colors[6][6][1] = R.color.snow; colors[6][6][0] = R.color.colorshit4COLOR_SHADE_6_S7;

        colors[7][0][1] = R.color.snow; colors[7][0][0] = R.color.colorshit4COLOR_SHADE_7_S1;
        colors[7][1][1] = R.color.snow; colors[7][1][0] = R.color.colorshit4COLOR_SHADE_7_S2;
        colors[7][2][1] = R.color.snow; colors[7][2][0] = R.color.colorshit4COLOR_SHADE_7_S3;
        colors[7][3][1] = R.color.snow; colors[7][3][0] = R.color.colorshit4COLOR_SHADE_7_S4;
        colors[7][4][1] = R.color.snow; colors[7][4][0] = R.color.colorshit4COLOR_SHADE_7_S5;
        colors[7][5][1] = R.color.snow; colors[7][5][0] = R.color.colorshit4COLOR_SHADE_7_S6;
        colors[7][6][1] = R.color.snow; colors[7][6][0] = R.color.colorshit4COLOR_SHADE_7_S7;

        colors[8][0][1] = R.color.snow; colors[8][0][0] = R.color.colorshit4COLOR_SHADE_8_S1;
        colors[8][1][1] = R.color.snow; colors[8][1][0] = R.color.colorshit4COLOR_SHADE_8_S2;
        colors[8][2][1] = R.color.snow; colors[8][2][0] = R.color.colorshit4COLOR_SHADE_8_S3;
        colors[8][3][1] = R.color.snow; colors[8][3][0] = R.color.colorshit4COLOR_SHADE_8_S4;
        colors[8][4][1] = R.color.snow; colors[8][4][0] = R.color.colorshit4COLOR_SHADE_8_S5;
        colors[8][5][1] = R.color.snow; colors[8][5][0] = R.color.colorshit4COLOR_SHADE_8_S6;
        colors[8][6][1] = R.color.snow; colors[8][6][0] = R.color.colorshit4COLOR_SHADE_8_S7;

        colors[9][0][1] = R.color.snow; colors[9][0][0] = R.color.colorshit4COLOR_SHADE_9_S1;
        colors[9][1][1] = R.color.snow; colors[9][1][0] = R.color.colorshit4COLOR_SHADE_9_S2;
        colors[9][2][1] = R.color.snow; colors[9][2][0] = R.color.colorshit4COLOR_SHADE_9_S3;
        colors[9][3][1] = R.color.snow; colors[9][3][0] = R.color.colorshit4COLOR_SHADE_9_S4;
        colors[9][4][1] = R.color.snow; colors[9][4][0] = R.color.colorshit4COLOR_SHADE_9_S5;
        colors[9][5][1] = R.color.snow; colors[9][5][0] = R.color.colorshit4COLOR_SHADE_9_S6;
        colors[9][6][1] = R.color.snow; colors[9][6][0] = R.color.colorshit4COLOR_SHADE_9_S7;

        colors[10][0][0] = R.color.colorshit4COLOR_SHADE_10_S1;
        colors[10][1][1] = R.color.snow; colors[10][1][0] = R.color.colorshit4COLOR_SHADE_10_S2;
        colors[10][2][0] = R.color.colorshit4COLOR_SHADE_10_S3;
        colors[10][3][1] = R.color.snow; colors[10][3][0] = R.color.colorshit4COLOR_SHADE_10_S4;
        colors[10][4][0] = R.color.colorshit4COLOR_SHADE_10_S5;
        colors[10][5][1] = R.color.snow; colors[10][5][0] = R.color.colorshit4COLOR_SHADE_10_S6;
        colors[10][6][1] = R.color.snow; colors[10][6][0] = R.color.colorshit4COLOR_SHADE_10_S7;

        colors[11][0][1] = R.color.snow; colors[11][0][0] = R.color.colorshit4COLOR_SHADE_11_S1;
        colors[11][1][1] = R.color.snow; colors[11][1][0] = R.color.colorshit4COLOR_SHADE_11_S2;
        colors[11][2][0] = R.color.colorshit4COLOR_SHADE_11_S3;
        colors[11][3][0] = R.color.colorshit4COLOR_SHADE_11_S4;
        colors[11][4][1] = R.color.snow; colors[11][4][0] = R.color.colorshit4COLOR_SHADE_11_S5;
        colors[11][5][1] = R.color.snow; colors[11][5][0] = R.color.colorshit4COLOR_SHADE_11_S6;
        colors[11][6][0] = R.color.colorshit4COLOR_SHADE_11_S7;

        colors[12][0][1] = R.color.snow; colors[12][0][0] = R.color.colorshit4COLOR_SHADE_12_S1;
        colors[12][1][1] = R.color.snow; colors[12][1][0] = R.color.colorshit4COLOR_SHADE_12_S2;
        colors[12][2][1] = R.color.snow; colors[12][2][0] = R.color.colorshit4COLOR_SHADE_12_S3;
        colors[12][3][1] = R.color.snow; colors[12][3][0] = R.color.colorshit4COLOR_SHADE_12_S4;
        colors[12][4][1] = R.color.snow; colors[12][4][0] = R.color.colorshit4COLOR_SHADE_12_S5;
        colors[12][5][1] = R.color.snow; colors[12][5][0] = R.color.colorshit4COLOR_SHADE_12_S6;
        colors[12][6][1] = R.color.snow; colors[12][6][0] = R.color.colorshit4COLOR_SHADE_12_S7;

        colors[13][0][0] = R.color.colorshit4COLOR_SHADE_13_S1;
        colors[13][1][1] = R.color.snow; colors[13][1][0] = R.color.colorshit4COLOR_SHADE_13_S2;
        colors[13][2][0] = R.color.colorshit4COLOR_SHADE_13_S3;
        colors[13][3][0] = R.color.colorshit4COLOR_SHADE_13_S4;
        colors[13][4][1] = R.color.snow; colors[13][4][0] = R.color.colorshit4COLOR_SHADE_13_S5;
        colors[13][5][1] = R.color.snow; colors[13][5][0] = R.color.colorshit4COLOR_SHADE_13_S6;
        colors[13][6][1] = R.color.snow; colors[13][6][0] = R.color.colorshit4COLOR_SHADE_13_S7;

        colors[14][0][1] = R.color.snow; colors[14][0][0] = R.color.colorshit4COLOR_SHADE_14_S1;
        colors[14][1][1] = R.color.snow; colors[14][1][0] = R.color.colorshit4COLOR_SHADE_14_S2;
        colors[14][2][1] = R.color.snow; colors[14][2][0] = R.color.colorshit4COLOR_SHADE_14_S3;
        colors[14][3][1] = R.color.snow; colors[14][3][0] = R.color.colorshit4COLOR_SHADE_14_S4;
        colors[14][4][0] = R.color.colorshit4COLOR_SHADE_14_S5;
        colors[14][5][0] = R.color.colorhistp4COLOR_SHADE_14_S5;
        colors[14][6][1] = R.color.snow; colors[14][6][0] = R.color.colorshit4COLOR_SHADE_14_S6;

        colors[15][0][0] = R.color.colorshit4COLOR_SHADE_15_S1;
        colors[15][1][0] = R.color.colorshit4COLOR_SHADE_15_S2;
        colors[15][2][1] = R.color.snow; colors[15][2][0] = R.color.colorshit4COLOR_SHADE_15_S3;
        colors[15][3][1] = R.color.snow; colors[15][3][0] = R.color.colorshit4COLOR_SHADE_15_S4;
        colors[15][4][1] = R.color.snow; colors[15][4][0] = R.color.colorshit4COLOR_SHADE_15_S5;
        colors[15][5][0] = R.color.colorshit4COLOR_SHADE_15_S6;
        colors[15][6][1] = R.color.snow; colors[15][6][0] = R.color.colorshit4COLOR_SHADE_15_S7;

        colors[16][0][0] = R.color.colorshit4COLOR_SHADE_16_S1;
        colors[16][1][1] = R.color.snow; colors[16][1][0] = R.color.colorshit4COLOR_SHADE_16_S2;
        colors[16][2][0] = R.color.colorshit4COLOR_SHADE_16_S3;
        colors[16][3][1] = R.color.snow; colors[16][3][0] = R.color.colorshit4COLOR_SHADE_16_S4;
        colors[16][4][0] = R.color.colorshit4COLOR_SHADE_16_S5;
        colors[16][5][1] = R.color.snow; colors[16][5][0] = R.color.colorshit4COLOR_SHADE_16_S6;
        colors[16][6][0] = R.color.colorshit4COLOR_SHADE_16_S7;

        colors[17][0][0] = R.color.colorshit4COLOR_SHADE_17_S1;
        colors[17][1][1] = R.color.snow; colors[17][1][0] = R.color.colorshit4COLOR_SHADE_17_S2;
        colors[17][2][1] = R.color.snow; colors[17][2][0] = R.color.colorshit4COLOR_SHADE_17_S3;
        colors[17][3][0] = R.color.colorshit4COLOR_SHADE_17_S4;
        colors[17][4][0] = R.color.colorshit4COLOR_SHADE_17_S5;
        colors[17][5][0] = R.color.colorhistp4COLOR_SHADE_17_S6;
        colors[17][6][0] = R.color.colorshit4COLOR_SHADE_17_S7;

        colors[18][0][0] = R.color.colorshit4COLOR_SHADE_18_S1;
        colors[18][1][1] = R.color.snow; colors[18][1][0] = R.color.colorshit4COLOR_SHADE_18_S2;
        colors[18][2][1] = R.color.snow; colors[18][2][0] = R.color.colorshit4COLOR_SHADE_18_S3;
        colors[18][3][1] = R.color.snow; colors[18][3][0] = R.color.colorshit4COLOR_SHADE_18_S4;
        colors[18][4][1] = R.color.snow; colors[18][4][0] = R.color.colorshit4COLOR_SHADE_18_S5;
        colors[18][5][0] = R.color.colorshit4COLOR_SHADE_18_S6;
        colors[18][6][1] = R.color.snow; colors[18][6][0] = R.color.colorshit4COLOR_SHADE_18_S7;

        colors[19][0][1] = R.color.snow; colors[19][0][0] = R.color.colorshit4COLOR_SHADE_19_S1;
        colors[19][1][1] = R.color.snow; colors[19][1][0] = R.color.colorshit4COLOR_SHADE_19_S2;
        colors[19][2][1] = R.color.snow; colors[19][2][0] = R.color.colorshit4COLOR_SHADE_19_S3;
        colors[19][3][1] = R.color.snow; colors[19][3][0] = R.color.colorshit4COLOR_SHADE_19_S4;
        colors[19][4][1] = R.color.snow; colors[19][4][0] = R.color.colorshit4COLOR_SHADE_19_S5;
        colors[19][5][1] = R.color.snow; colors[19][5][0] = R.color.colorshit4COLOR_SHADE_19_S6;
        colors[19][6][1] = R.color.snow; colors[19][6][0] = R.color.colorshit4COLOR_SHADE_19_S7;

        colors[20][0][1] = R.color.snow; colors[20][0][0] = R.color.colorshit4COLOR_SHADE_20_S1;
        colors[20][1][0] = R.color.colorshit4COLOR_SHADE_20_S2;
        colors[20][2][0] = R.color.colorshit4COLOR_SHADE_20_S3;
        colors[20][3][0] = R.color.colorshit4COLOR_SHADE_20_S4;
        colors[20][4][0] = R.color.colorshit4COLOR_SHADE_20_S5;
        colors[20][5][1] = R.color.snow; colors[20][5][0] = R.color.colorshit4COLOR_SHADE_20_S6;
        colors[20][6][1] = R.color.snow; colors[20][6][0] = R.color.colorshit4COLOR_SHADE_20_S7;

        colors[21][0][1] = R.color.snow; colors[21][0][0] = R.color.colorshit4COLOR_SHADE_21_S1;
        colors[21][1][1] = R.color.snow; colors[21][1][0] = R.color.colorshit4COLOR_SHADE_21_S2;
        colors[21][2][1] = R.color.snow; colors[21][2][0] = R.color.colorshit4COLOR_SHADE_21_S3;
        colors[21][3][0] = R.color.colorshit4COLOR_SHADE_21_S4;
        colors[21][4][0] = R.color.colorshit4COLOR_SHADE_21_S5;
        colors[21][5][0] = R.color.colorhistp4COLOR_SHADE_21_S5;
        colors[21][6][1] = R.color.snow; colors[21][6][0] = R.color.colorshit4COLOR_SHADE_21_S6;

        colors[22][0][1] = R.color.snow; colors[22][0][0] = R.color.colorshit4COLOR_SHADE_22_S1;
        colors[22][1][1] = R.color.snow; colors[22][1][0] = R.color.colorshit4COLOR_SHADE_22_S2;
        colors[22][2][1] = R.color.snow; colors[22][2][0] = R.color.colorshit4COLOR_SHADE_22_S3;
        colors[22][3][1] = R.color.snow; colors[22][3][0] = R.color.colorshit4COLOR_SHADE_22_S4;
        colors[22][4][1] = R.color.snow; colors[22][4][0] = R.color.colorshit4COLOR_SHADE_22_S5;
        colors[22][5][1] = R.color.snow; colors[22][5][0] = R.color.colorshit4COLOR_SHADE_22_S6;
        colors[22][6][1] = R.color.snow; colors[22][6][0] = R.color.colorshit4COLOR_SHADE_22_S7;

        colors[23][0][1] = R.color.snow; colors[23][0][0] = R.color.colorshit4COLOR_SHADE_23_S1;
        colors[23][1][1] = R.color.snow; colors[23][1][0] = R.color.colorshit4COLOR_SHADE_23_S2;
        colors[23][2][1] = R.color.snow; colors[23][2][0] = R.color.colorshit4COLOR_SHADE_23_S3;
        colors[23][3][1] = R.color.snow; colors[23][3][0] = R.color.colorshit4COLOR_SHADE_23_S4;
        colors[23][4][1] = R.color.snow; colors[23][4][0] = R.color.colorshit4COLOR_SHADE_23_S5;
        colors[23][5][1] = R.color.snow; colors[23][5][0] = R.color.colorshit4COLOR_SHADE_23_S6;
        colors[23][6][1] = R.color.snow; colors[23][6][0] = R.color.colorshit4COLOR_SHADE_23_S7;

        colors[24][0][1] = R.color.snow; colors[24][0][0] = R.color.colorshit4COLOR_SHADE_24_S1;
        colors[24][1][1] = R.color.snow; colors[24][1][0] = R.color.colorshit4COLOR_SHADE_24_S2;
        colors[24][2][1] = R.color.snow; colors[24][2][0] = R.color.colorshit4COLOR_SHADE_24_S3;
        colors[24][3][1] = R.color.snow; colors[24][3][0] = R.color.colorshit4COLOR_SHADE_24_S4;
        colors[24][4][1] = R.color.snow; colors[24][4][0] = R.color.colorshit4COLOR_SHADE_24_S5;
        colors[24][5][1] = R.color.snow; colors[24][5][0] = R.color.colorshit4COLOR_SHADE_24_S6;
        colors[24][6][1] = R.color.snow; colors[24][6][0] = R.color.colorshit4COLOR_SHADE_24_S7;

        colors[25][0][1] = R.color.snow; colors[25][0][0] = R.color.colorshit4COLOR_SHADE_25_S1;
        colors[25][1][1] = R.color.snow; colors[25][1][0] = R.color.colorshit4COLOR_SHADE_25_S2;
        colors[25][2][1] = R.color.snow; colors[25][2][0] = R.color.colorshit4COLOR_SHADE_25_S3;
        colors[25][3][1] = R.color.snow; colors[25][3][0] = R.color.colorshit4COLOR_SHADE_25_S4;
        colors[25][4][1] = R.color.snow; colors[25][4][0] = R.color.colorshit4COLOR_SHADE_25_S5;
        colors[25][5][1] = R.color.snow; colors[25][5][0] = R.color.colorshit4COLOR_SHADE_25_S6;
        colors[25][6][1] = R.color.snow; colors[25][6][0] = R.color.colorshit4COLOR_SHADE_25_S7;

        colors[26][0][1] = R.color.snow; colors[26][0][0] = R.color.colorshit4COLOR_SHADE_26_S1;
        colors[26][1][1] = R.color.snow; colors[26][1][0] = R.color.colorshit4COLOR_SHADE_26_S2;
        colors[26][2][1] = R.color.snow; colors[26][2][0] = R.color.colorshit4COLOR_SHADE_26_S3;
        colors[26][3][1] = R.color.snow; colors[26][3][0] = R.color.colorshit4COLOR_SHADE_26_S4;
        colors[26][4][1] = R.color.snow; colors[26][4][0] = R.color.colorshit4COLOR_SHADE_26_S5;
        colors[26][5][1] = R.color.snow; colors[26][5][0] = R.color.colorshit4COLOR_SHADE_26_S6;
        colors[26][6][1] = R.color.snow; colors[26][6][0] = R.color.colorshit4COLOR_SHADE_26_S7;

        // Same colors as shade 7 (with days 2 and 3 swapped)
        colors[27][0][1] = R.color.snow; colors[27][0][0] = R.color.colorshit4COLOR_SHADE_7_S1;
        colors[27][1][1] = R.color.snow; colors[27][1][0] = R.color.colorshit4COLOR_SHADE_7_S3;
        colors[27][2][1] = R.color.snow; colors[27][2][0] = R.color.colorshit4COLOR_SHADE_7_S2;
        colors[27][3][1] = R.color.snow; colors[27][3][0] = R.color.colorshit4COLOR_SHADE_7_S4;
        colors[27][4][1] = R.color.snow; colors[27][4][0] = R.color.colorshit4COLOR_SHADE_7_S5;
        colors[27][5][1] = R.color.snow; colors[27][5][0] = R.color.colorshit4COLOR_SHADE_7_S6;
        colors[27][6][1] = R.color.snow; colors[27][6][0] = R.color.colorshit4COLOR_SHADE_7_S7;

        colors[28][0][1] = R.color.snow; colors[28][0][0] = R.color.colorshit4COLOR_SHADE_28_S1;
        colors[28][1][1] = R.color.snow; colors[28][1][0] = R.color.colorshit4COLOR_SHADE_28_S2;
        colors[28][2][1] = R.color.snow; colors[28][2][0] = R.color.colorshit4COLOR_SHADE_28_S3;
        colors[28][3][1] = R.color.snow; colors[28][3][0] = R.color.colorshit4COLOR_SHADE_28_S4;
        colors[28][4][1] = R.color.snow; colors[28][4][0] = R.color.colorshit4COLOR_SHADE_28_S5;
        colors[28][5][1] = R.color.snow; colors[28][5][0] = R.color.colorshit4COLOR_SHADE_28_S6;
        colors[28][6][1] = R.color.snow; colors[28][6][0] = R.color.colorshit4COLOR_SHADE_28_S7;

        colors[29][0][0] = R.color.colorshit4COLOR_SHADE_29_S1;
        colors[29][1][0] = R.color.colorshit4COLOR_SHADE_29_S2;
        colors[29][2][0] = R.color.colorshit4COLOR_SHADE_29_S3;
        colors[29][3][0] = R.color.colorshit4COLOR_SHADE_29_S4;
        colors[29][4][1] = R.color.snow; colors[29][4][0] = R.color.colorshit4COLOR_SHADE_29_S5;
        colors[29][5][1] = R.color.snow; colors[29][5][0] = R.color.colorshit4COLOR_SHADE_29_S6;
        colors[29][6][1] = R.color.snow; colors[29][6][0] = R.color.colorshit4COLOR_SHADE_29_S7;

        colors[30][0][0] = R.color.colorshit4COLOR_SHADE_30_S1;
        colors[30][1][0] = R.color.colorshit4COLOR_SHADE_30_S2;
        colors[30][2][0] = R.color.colorshit4COLOR_SHADE_30_S3;
        colors[30][3][0] = R.color.colorshit4COLOR_SHADE_30_S4;
        colors[30][4][1] = R.color.snow; colors[30][4][0] = R.color.colorshit4COLOR_SHADE_30_S5;
        colors[30][5][1] = R.color.snow; colors[30][5][0] = R.color.colorshit4COLOR_SHADE_30_S6;
        colors[30][6][1] = R.color.snow; colors[30][6][0] = R.color.colorshit4COLOR_SHADE_30_S7;

        colors[31][0][0] = R.color.colorshit4COLOR_SHADE_31_S1;
        colors[31][1][0] = R.color.colorshit4COLOR_SHADE_31_S2;
        colors[31][2][0] = R.color.colorshit4COLOR_SHADE_31_S3;
        colors[31][3][0] = R.color.colorshit4COLOR_SHADE_31_S4;
        colors[31][4][1] = R.color.snow; colors[31][4][0] = R.color.colorshit4COLOR_SHADE_31_S5;
        colors[31][5][1] = R.color.snow; colors[31][5][0] = R.color.colorshit4COLOR_SHADE_31_S6;
        colors[31][6][1] = R.color.snow; colors[31][6][0] = R.color.colorshit4COLOR_SHADE_31_S7;

        colors[32][0][0] = R.color.colorshit4COLOR_SHADE_32_S1;
        colors[32][1][0] = R.color.colorshit4COLOR_SHADE_32_S2;
        colors[32][2][0] = R.color.colorshit4COLOR_SHADE_32_S3;
        colors[32][3][0] = R.color.colorshit4COLOR_SHADE_32_S4;
        colors[32][4][0] = R.color.colorshit4COLOR_SHADE_32_S5;
        colors[32][5][0] = R.color.colorshit4COLOR_SHADE_32_S6;
        colors[32][6][1] = R.color.snow; colors[32][6][0] = R.color.colorshit4COLOR_SHADE_32_S7;

        colors[33][0][0] = R.color.colorshit4COLOR_SHADE_33_S1;
        colors[33][1][0] = R.color.colorshit4COLOR_SHADE_33_S2;
        colors[33][2][0] = R.color.colorshit4COLOR_SHADE_33_S3;
        colors[33][3][0] = R.color.colorshit4COLOR_SHADE_33_S4;
        colors[33][4][0] = R.color.colorshit4COLOR_SHADE_33_S5;
        colors[33][5][1] = R.color.snow; colors[33][5][0] = R.color.colorshit4COLOR_SHADE_33_S6;
        colors[33][6][1] = R.color.snow; colors[33][6][0] = R.color.colorshit4COLOR_SHADE_33_S7;

        colors[34][0][1] = R.color.snow; colors[34][0][0] = R.color.colorshit4COLOR_SHADE_34_S1;
        colors[34][1][0] = R.color.colorshit4COLOR_SHADE_34_S2;
        colors[34][2][0] = R.color.colorshit4COLOR_SHADE_34_S3;
        colors[34][3][1] = R.color.snow; colors[34][3][0] = R.color.colorshit4COLOR_SHADE_34_S4;
        colors[34][4][1] = R.color.snow; colors[34][4][0] = R.color.colorshit4COLOR_SHADE_34_S5;
        colors[34][5][0] = R.color.colorshit4COLOR_SHADE_34_S6;
        colors[34][6][0] = R.color.colorshit4COLOR_SHADE_34_S7;

        // Shade 35 is the only row with its own border colours, one per day for days 0 to 5; day 6
        // sets only its fill and keeps the black border.
        colors[35][0][0] = R.color.colorshit4COLOR_SHADE_35_S1; colors[35][0][1] = R.color.colorshit4COLOR_SHADE_35_S1_BORDER;
        colors[35][1][0] = R.color.colorshit4COLOR_SHADE_35_S2; colors[35][1][1] = R.color.colorshit4COLOR_SHADE_35_S2_BORDER;
        colors[35][2][0] = R.color.colorshit4COLOR_SHADE_35_S3; colors[35][2][1] = R.color.colorshit4COLOR_SHADE_35_S3_BORDER;
        colors[35][3][0] = R.color.colorshit4COLOR_SHADE_35_S4; colors[35][3][1] = R.color.colorshit4COLOR_SHADE_35_S4_BORDER;
        colors[35][4][0] = R.color.colorshit4COLOR_SHADE_35_S5; colors[35][4][1] = R.color.colorshit4COLOR_SHADE_35_S5_BORDER;
        colors[35][5][0] = R.color.colorshit4COLOR_SHADE_35_S6; colors[35][5][1] = R.color.colorshit4COLOR_SHADE_35_S6_BORDER;
        colors[35][6][0] = R.color.colorshit4COLOR_SHADE_35_S7;

        colors[36][0][0] = R.color.colorshit4COLOR_SHADE_36_S1;
        colors[36][1][1] = R.color.snow; colors[36][1][0] = R.color.colorshit4COLOR_SHADE_36_S2;
        colors[36][2][0] = R.color.colorshit4COLOR_SHADE_36_S3;
        colors[36][3][0] = R.color.colorshit4COLOR_SHADE_36_S4;
        colors[36][4][1] = R.color.snow; colors[36][4][0] = R.color.colorshit4COLOR_SHADE_36_S5;
        colors[36][5][1] = R.color.snow; colors[36][5][0] = R.color.colorshit4COLOR_SHADE_36_S6;
        colors[36][6][1] = R.color.snow; colors[36][6][0] = R.color.colorshit4COLOR_SHADE_36_S7;

        colors[37][0][0] = R.color.colorshit4COLOR_SHADE_37_S1;
        colors[37][1][1] = R.color.snow; colors[37][1][0] = R.color.colorshit4COLOR_SHADE_37_S2;
        colors[37][2][1] = R.color.snow; colors[37][2][0] = R.color.colorshit4COLOR_SHADE_37_S3;
        colors[37][3][1] = R.color.snow; colors[37][3][0] = R.color.colorshit4COLOR_SHADE_37_S4;
        colors[37][4][0] = R.color.colorshit4COLOR_SHADE_37_S5;
        colors[37][5][0] = R.color.colorshit4COLOR_SHADE_37_S6;
        colors[37][6][0] = R.color.colorshit4COLOR_SHADE_37_S7;

        colors[38][0][1] = R.color.snow; colors[38][0][0] = R.color.colorshit4COLOR_SHADE_38_S1;
        colors[38][1][0] = R.color.colorshit4COLOR_SHADE_38_S2;
        colors[38][2][0] = R.color.colorshit4COLOR_SHADE_38_S3;
        colors[38][3][1] = R.color.snow; colors[38][3][0] = R.color.colorshit4COLOR_SHADE_38_S4;
        colors[38][4][1] = R.color.snow; colors[38][4][0] = R.color.colorshit4COLOR_SHADE_38_S5;
        colors[38][5][1] = R.color.snow; colors[38][5][0] = R.color.colorshit4COLOR_SHADE_38_S6;
        colors[38][6][1] = R.color.snow; colors[38][6][0] = R.color.colorshit4COLOR_SHADE_38_S7;

        colors[39][0][0] = R.color.colorshit4COLOR_SHADE_39_S1;
        colors[39][1][0] = R.color.colorshit4COLOR_SHADE_39_S2;
        colors[39][2][0] = R.color.colorshit4COLOR_SHADE_39_S3;
        colors[39][3][0] = R.color.colorshit4COLOR_SHADE_39_S4;
        colors[39][4][0] = R.color.colorshit4COLOR_SHADE_39_S5;
        colors[39][5][1] = R.color.snow; colors[39][5][0] = R.color.colorshit4COLOR_SHADE_39_S6;
        colors[39][6][1] = R.color.snow; colors[39][6][0] = R.color.colorshit4COLOR_SHADE_39_S7;

        colors[40][0][1] = R.color.snow; colors[40][0][0] = R.color.colorshit4COLOR_SHADE_40_S1;
        colors[40][1][0] = R.color.colorshit4COLOR_SHADE_40_S2;
        colors[40][2][1] = R.color.snow; colors[40][2][0] = R.color.colorshit4COLOR_SHADE_40_S3;
        colors[40][3][1] = R.color.snow; colors[40][3][0] = R.color.colorshit4COLOR_SHADE_40_S4;
        colors[40][4][1] = R.color.snow; colors[40][4][0] = R.color.colorshit4COLOR_SHADE_40_S5;
        colors[40][5][1] = R.color.snow; colors[40][5][0] = R.color.colorshit4COLOR_SHADE_40_S6;
        colors[40][6][1] = R.color.snow; colors[40][6][0] = R.color.colorshit4COLOR_SHADE_40_S7;

        colors[41][0][1] = R.color.snow; colors[41][0][0] = R.color.colorshit4COLOR_SHADE_41_S1;
        colors[41][1][1] = R.color.snow; colors[41][1][0] = R.color.colorshit4COLOR_SHADE_41_S2;
        colors[41][2][0] = R.color.colorshit4COLOR_SHADE_41_S3;
        colors[41][3][0] = R.color.colorshit4COLOR_SHADE_41_S4;
        colors[41][4][0] = R.color.colorshit4COLOR_SHADE_41_S5;
        colors[41][5][1] = R.color.snow; colors[41][5][0] = R.color.colorshit4COLOR_SHADE_41_S6;
        colors[41][6][1] = R.color.snow; colors[41][6][0] = R.color.colorshit4COLOR_SHADE_41_S7;

        colors[42][0][1] = R.color.snow; colors[42][0][0] = R.color.colorshit4COLOR_SHADE_42_S1;
        colors[42][1][0] = R.color.colorshit4COLOR_SHADE_42_S2;
        colors[42][2][0] = R.color.colorshit4COLOR_SHADE_42_S3;
        colors[42][3][0] = R.color.colorshit4COLOR_SHADE_42_S4;
        colors[42][4][1] = R.color.snow; colors[42][4][0] = R.color.colorshit4COLOR_SHADE_42_S5;
        colors[42][5][0] = R.color.colorshit4COLOR_SHADE_42_S6;
        colors[42][6][1] = R.color.snow; colors[42][6][0] = R.color.colorshit4COLOR_SHADE_42_S7;

        colors[43][0][1] = R.color.snow; colors[43][0][0] = R.color.colorshit4COLOR_SHADE_43_S1;
        colors[43][1][1] = R.color.snow; colors[43][1][0] = R.color.colorshit4COLOR_SHADE_43_S2;
        colors[43][2][0] = R.color.colorshit4COLOR_SHADE_43_S3;
        colors[43][3][0] = R.color.colorshit4COLOR_SHADE_43_S4;
        colors[43][4][0] = R.color.colorshit4COLOR_SHADE_43_S5;
        colors[43][5][1] = R.color.snow; colors[43][5][0] = R.color.colorshit4COLOR_SHADE_43_S6;
        colors[43][6][1] = R.color.snow; colors[43][6][0] = R.color.colorshit4COLOR_SHADE_43_S7;

        colors[44][0][0] = R.color.colorshit4COLOR_SHADE_44_S1;
        colors[44][1][0] = R.color.colorshit4COLOR_SHADE_44_S2;
        colors[44][2][0] = R.color.colorshit4COLOR_SHADE_44_S3;
        colors[44][3][0] = R.color.colorshit4COLOR_SHADE_44_S4;
        colors[44][4][0] = R.color.colorshit4COLOR_SHADE_44_S5;
        colors[44][5][0] = R.color.colorshit4COLOR_SHADE_44_S6;
        colors[44][6][0] = R.color.colorshit4COLOR_SHADE_44_S7;

        for (int j = 0; j < 7; j++) {
            // Shade 45 gives all seven days a white border instead of the default black or snow.
            colors[45][j][1] = R.color.white;
        }
        colors[45][0][0] = R.color.colorshit4COLOR_SHADE_45_S1;
        colors[45][1][0] = R.color.colorshit4COLOR_SHADE_45_S2;
        colors[45][2][0] = R.color.colorshit4COLOR_SHADE_45_S3;
        colors[45][3][0] = R.color.colorshit4COLOR_SHADE_45_S4;
        colors[45][4][0] = R.color.colorshit4COLOR_SHADE_45_S5;
        colors[45][5][0] = R.color.colorshit4COLOR_SHADE_45_S6;
        colors[45][6][0] = R.color.colorshit4COLOR_SHADE_45_S7;

        colors[46][0][1] = R.color.snow; colors[46][0][0] = R.color.colorshit4COLOR_SHADE_46_S1;
        colors[46][1][1] = R.color.snow; colors[46][1][0] = R.color.colorshit4COLOR_SHADE_46_S2;
        colors[46][2][1] = R.color.snow; colors[46][2][0] = R.color.colorshit4COLOR_SHADE_46_S3;
        colors[46][3][1] = R.color.snow; colors[46][3][0] = R.color.colorshit4COLOR_SHADE_46_S4;
        colors[46][4][1] = R.color.snow; colors[46][4][0] = R.color.colorshit4COLOR_SHADE_46_S5;
        colors[46][5][1] = R.color.snow; colors[46][5][0] = R.color.colorshit4COLOR_SHADE_46_S6;
        colors[46][6][1] = R.color.snow; colors[46][6][0] = R.color.colorshit4COLOR_SHADE_46_S7;

        // Resolve the color resource ids to color values
        for (int i = 0; i < 48; i++) {
            // Includes row 0 and row 47, so both end up with real colour values before row 47 is
            // overwritten below.
            for(int j = 0; j< 7; j++) {
                // Replaces each resource id in place with its resolved colour value; after this
                // loop the table holds colours, never ids, and a missing id makes getColor throw
                // here during construction.
                colors[i][j][0] = context.getColor(colors[i][j][0]);
                colors[i][j][1] = context.getColor(colors[i][j][1]);
            }
        }
        // Copy the custom color shade (or shade 1 if none is set) into the last row
        int[][] customShade = AppModels.getAaprc().colorShadeTable;
        // With no stored custom shade the already resolved row 1 is used, so row 47 then starts as
        // a copy of shade 1.
        int[][] shade = customShade == null ? colors[1] : customShade;
        // Copies row by row into the existing row-47 arrays; the stored shade must have at most 7
        // rows of at most 2 entries or arraycopy throws, shorter input leaves the remaining days
        // with their resolved defaults, and its entries must already be colour values because
        // resolution has run.
        for (int i = 0; i < shade.length; i++) {
            System.arraycopy(shade[i], 0, colors[47][i], 0, shade[i].length);
        }
    }

    // -------------------------------------------------------------------------
    // sizes

    public int dpToPx(float dp) {
        // Converts with the display density and rounds to the nearest pixel; at density 2.625, 10
        // dp gives 26.25 and returns 26.
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, displayMetrics));
    }

    public int dpToPx(int dp) {
        // Widens to float so ints and floats share one rounding rule.
        return dpToPx((float) dp);
    }

    public float scale(float dp) {
        // Same conversion as dpToPx but unrounded, for drawing code that needs fractional pixels.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, displayMetrics);
    }

    public int pxToDp(float px) {
        // Divides by density and rounds; at density 3.0, 100 px gives 33.33 and returns 33.
        return Math.round(px / displayMetrics.density);
    }

    public int pxToDp(int px) {
        return pxToDp((float) px);
    }
    /**
     * @return Size in pixels of the specified dimension id
     * @param dimenId dimension resource id
     */
    public final int dimenToPx(int dimenId) {
        // Truncates the fractional pixel value instead of rounding, so a dimension of 10.7 px
        // returns 10.
        return (int)context.getResources().getDimension(dimenId);
    }

    public int getDimension(int dimenResId) {
        // Delegates to dimenToPx, so the result is truncated in the same way.
        return dimenToPx(dimenResId);
    }

    public int getDimensionPixelSize(int dimenResId) {
        // Also delegates to dimenToPx and truncates; it shares that rule rather than a separate
        // rounding rule.
        return dimenToPx(dimenResId);
    }

    public float getScaledDimension(int dimenResId) {
        // The raw float pixel value of the resource, with no rounding.
        return resources.getDimension(dimenResId);
    }

    /**
     * A dimension resource in pixels, scaled by the user's font size.
     */
    public int getDimenPxSized(int dimenResId) {
        // Multiplies the resource's pixel value by the configured font scale and rounds; a 16 px
        // dimension with font scale 1.3 gives 20.8 and returns 21.
        return Math.round(resources.getDimension(dimenResId) * resources.getConfiguration().fontScale);
    }
    /**
     * Size in dp of the specified dimension id
     * @param dimenId dimension resource id
     */
    public final int dimenToDp(int dimenId) {
        // Pixel value divided by density and truncated; 42 px at density 2.625 returns 16.
        return (int)(context.getResources().getDimension(dimenId) / context.getResources().getDisplayMetrics().density);
    }

    /**
     * A dimension resource in sp.
     */
    public float dimenToSp(int dimenResId) {
        // Divides by scaledDensity, which includes the user's font scale, so the result is in sp
        // rather than dp.
        return resources.getDimension(dimenResId) / displayMetrics.scaledDensity;
    }

    /** The largest text size of the custom views, in pixels. */
    public int getCapacity() {
        return maxTextSize;
    }

    /** The smallest text size of the custom views, in pixels. */
    public int getMinSize() {
        return halfTextSize;
    }

    /** A resource read as a flag: true when its value is not zero. */
    public boolean getBoolean(int resId) {
        TypedValue value = new TypedValue();
        resources.getValue(resId, value, true);
        // getValue resolves references first because of the true argument; a resource whose data
        // is any non-zero value reads as true.
        return value.data != 0;
    }

    // -------------------------------------------------------------------------
    // colours
    public static int getThemeColor(Context context, int attr) {
        // A new TypedValue has data 0, so when the theme does not define the attribute the method
        // returns 0, which as a colour is fully transparent.
        TypedValue themeColor = new TypedValue();
        context.getTheme().resolveAttribute(attr, themeColor, true);
        // A colour state list (a file, as textColorPrimary is) gives its default colour.
        if (themeColor.type == TypedValue.TYPE_STRING && themeColor.resourceId != 0) {
            // A colour state list comes back as a string value with a resource id; getColor on
            // that id yields the list's default colour instead of the raw string data.
            return context.getColor(themeColor.resourceId);
        }
        return themeColor.data;
    }

    public int getTextColor() {
        // Same lookup as getTextColor(false).
        return getThemeColor(context, android.R.attr.textColorPrimary);
    }

    public int getTextColor(boolean secondary) {
        // Chooses between the secondary and primary text colour attributes of the activity's
        // theme.
        return getThemeColor(context, secondary ? android.R.attr.textColorSecondary : android.R.attr.textColorPrimary);
    }

    /**
     * Primary text color of the current theme
     */
    public final int getDefaultColor() {
        // Reads the app's own primary text colour attribute, which may differ from the platform
        // textColorPrimary used by getTextColor.
        return getThemeColor(context, R.attr.attr_primary_text_color);
    }
    /**
     * Background color
     */
    public final int getBackgroundColor() {
        // Chosen from two fixed colour resources by the dark-theme check instead of from a theme
        // attribute.
        int primaryColor = ThemeUtil.isDarkTheme() ? R.color.background_dark : R.color.gray2;
        return context.getColor(primaryColor);
    }

    public int getLinkColor() {
        // Platform link colour of the activity's theme.
        return getThemeColor(context, android.R.attr.textColorLink);
    }

    public int getAccentColor() {
        // Platform accent colour of the activity's theme.
        return getThemeColor(context, android.R.attr.colorAccent);
    }
    /**
     * Secondary color of the current theme
     */
    public final int getSecondaryColor() {
        return getThemeColor(context, R.attr.attr_secondary_color);
    }
    /**
     * Tri-state choice: null gives the default colour; true in a light theme or false in a dark
     * theme gives the primary text colour; the two other combinations give the secondary text
     * colour, all resolved against the settings store's context.
     */
    public final int getThemeColorFor(Boolean flag) {
        if (flag == null) return getDefaultColor();
        if (flag && !ThemeUtil.isDarkTheme() || !flag && ThemeUtil.isDarkTheme())
            return getThemeColor(App.settingsStore.context, R.attr.attr_primary_text_color);
        return getThemeColor(App.settingsStore.context,
                R.attr.attr_secondary_text_color);
    }
    /**
     * Mirror of getThemeColorFor: null gives the secondary colour; true in a light theme or false
     * in a dark theme gives the secondary colour; the other two combinations give the primary text
     * colour.
     */
    public final int getSecondaryColorFor(Boolean flag) {
        if (flag == null) return getSecondaryColor();
        if (!ThemeUtil.isDarkTheme() && flag || ThemeUtil.isDarkTheme() && !flag)
            return getThemeColor(App.settingsStore.context, R.attr.attr_secondary_color);
        return getThemeColor(App.settingsStore.context, R.attr.attr_primary_text_color);
    }

    // -------------------------------------------------------------------------
    // drawables

    public Drawable getDrawable(int drawableResId) {
        // Loads through ContextCompat with the activity as context, so theme attributes inside the
        // drawable resolve against the activity's theme.
        return ContextCompat.getDrawable(context, drawableResId);
    }
    public final Drawable getDrawableById(int drawableId) {
        // Loads through cache.context, which must be a BaseActivity or the cast throws.
        return ((BaseActivity) cache.context).getDrawable(drawableId);
    }

    public Drawable loadDrawable(Integer drawableResId) {
        // A null id gives a null drawable instead of an exception.
        return drawableResId == null ? null : getDrawable(drawableResId);
    }

    /**
     * The drawable a theme attribute names.
     */
    public Drawable getAttrDrawable(int attrResId) {
        // Resolves the attribute against the activity's theme with a one-element attribute array,
        // so index 0 is the requested attribute.
        TypedArray array = context.obtainStyledAttributes(new int[]{attrResId});
        try {
            return array.getDrawable(0);
        } finally {
            // Recycled in finally, so the array is returned even when reading the drawable throws.
            array.recycle();
        }
    }

    /**
     * A copy of the drawable, tinted with the given colour.
     */
    public Drawable getColoredDrawable(int drawableResId, int color) {
        // Returns null when the resource gives no drawable, so callers must check the result.
        Drawable drawable = getDrawable(drawableResId);
        if (drawable == null) {
            return null;
        }
        // mutate comes before wrapping so that the tint changes only this drawable and not others
        // loaded from the same resource, which otherwise share one constant state.
        drawable = DrawableCompat.wrap(drawable.mutate());
        DrawableCompat.setTint(drawable, color);
        return drawable;
    }
    /**
     * Copy of the drawable tinted with the color of the given theme attribute
     */
    public final Drawable getTintedDrawableFromAttr(int drawableId, int attr) {
        // Bitmap drawables take a separate path and are handed to DrawableCache.tintBitmap with
        // the attribute's colour; all other types are copied and coloured below.
        Drawable drawable = ((BaseActivity) cache.context).getDrawable(drawableId);
        if (drawable instanceof BitmapDrawable) {
            int color = getThemeColor(context, attr);
            Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
            return DrawableCache.tintBitmap((BaseActivity) cache.context, bitmap, color);
        }
        // newDrawable plus mutate gives a copy whose state is not shared, so setting its colour
        // leaves the drawable loaded from the resource unchanged.
        Drawable copy = drawable.getConstantState().newDrawable().mutate();
        // setDrawableColor only colours ShapeDrawable and GradientDrawable; for any other type the
        // copy keeps its own colours and a warning is logged.
        setDrawableColor(copy, getThemeColor(context, attr));
        return copy;
    }
    /**
     * Copy of the drawable tinted with the given color
     */
    public final Drawable getTintedDrawable(int drawableId, int color) {
        Drawable drawable = ((BaseActivity) cache.context).getDrawable(drawableId);
        if (drawable instanceof BitmapDrawable) {
            // The bitmap is decoded again from the resource rather than taken from the loaded
            // drawable before it goes to DrawableCache.tintBitmap.
            Bitmap bitmap = BitmapFactory.decodeResource(((BaseActivity) cache.context).getResources(), drawableId);
            return DrawableCache.tintBitmap((BaseActivity) cache.context, bitmap, color);
        }
        // Same copy-and-colour path as getTintedDrawableFromAttr, with the colour given directly
        // instead of read from an attribute.
        Drawable copy = drawable.getConstantState().newDrawable().mutate();
        setDrawableColor(copy, color);
        return copy;
    }

    /**
     * Without an attribute the drawable keeps its own colours.
     */
    public Drawable getTintedDrawable(int drawableResId, Integer attrResId) {
        // A null attribute returns the plain drawable; otherwise the attribute's colour from the
        // activity's theme is applied.
        return attrResId == null ? getDrawable(drawableResId) : getTintedDrawableFromAttr(drawableResId, attrResId);
    }

    /** Tinted with the colour, as ButtonCC's checked toggle asks (its icon id is an Integer). */
    public Drawable getTintedDrawable(Integer drawableResId, int color) {
        // A null id returns null; otherwise it unboxes and uses the int overload that takes a
        // colour.
        return drawableResId == null ? null : getTintedDrawable(drawableResId.intValue(), color);
    }

    public static Drawable getThemeAttrDrawable(Context context, int drawableResId) {
        // Looks the current theme up in the theme list, whose entries are taken as pairs of two.
        int currentThemeId = ThemeUtil.currentThemeId();
        int[] themeIds = ThemeUtil.themeIds();
        int index = ArrayUtil.indexOf(themeIds, currentThemeId);
        // Use the other theme of the pair the current theme belongs to
        index = index % 2 == 0 ? index + 1 : index - 1;
        // The id is read as a theme attribute, resolved in a wrapper built with the paired theme
        // rather than the current one.
        TypedArray taarr = new ContextThemeWrapper(context, themeIds[index]).obtainStyledAttributes(new int[]{drawableResId});
        Drawable drawable = taarr.getDrawable(0);
        taarr.recycle();//TypedArray must be recycled
        return drawable;
    }
    public static void setDrawableColor(Drawable drawable, int color) {
        // Only ShapeDrawable paints and GradientDrawable fills are recoloured; other types are
        // left unchanged and only a warning is logged.
        if (drawable instanceof ShapeDrawable) ((ShapeDrawable)drawable).getPaint().setColor(color);
        else if (drawable instanceof GradientDrawable) ((GradientDrawable)drawable).setColor(color);
        else App.logger.warn("Unknown Drawable type");
    }
    public static void setDrawableRadius(Drawable drawable, float radius) {
        // Applies only to GradientDrawable; other drawable types ignore the radius.
        if (drawable instanceof GradientDrawable) ((GradientDrawable)drawable).setGradientRadius(radius);
    }

    /**
     * Makes the drawable a square of the given size.
     */
    public static void setSize(Drawable drawable, int size) {
        // Sets bounds from the origin, so the square must still be positioned by the caller's
        // canvas or bounds before drawing elsewhere.
        drawable.setBounds(0, 0, size, size);
    }
    public static Bitmap drawableToBitmap(Drawable drawable) {
        // A BitmapDrawable's own bitmap is returned, not a copy, so drawing into the result
        // changes what that drawable shows.
        if ((drawable instanceof BitmapDrawable) && ((BitmapDrawable)drawable).getBitmap() != null) {
            return ((BitmapDrawable)drawable).getBitmap();
        }
        Bitmap bitmap;
        // Drawables without an intrinsic size, such as plain colour drawables that report -1, are
        // drawn into a 1 by 1 bitmap instead.
        if (drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0) {
            bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        } else {
            bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        }
        Canvas canvas = new Canvas(bitmap);
        // Changes the drawable's bounds as a side effect, so a drawable shared elsewhere keeps the
        // bitmap's size afterwards.
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    public static Bitmap drawableToBitmap(GradientDrawable drawable) {
        // Casts to Drawable so the call reaches the general overload.
        return drawableToBitmap((Drawable) drawable);
    }

    // -------------------------------------------------------------------------
    // text and drawing
    public static Paint createTextPaint(int textSize) {
        // Anti-aliased paint with only the size set; style and colour keep Paint defaults, so it
        // fills in black.
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(textSize);
        return paint;
    }

    /**
     * An anti-aliased fill paint drawing with the typeface, at the app's text size.
     */
    public static Paint createTextPaint(Typeface typeface) {
        // Takes its size from the instance stored in App.settingsStore, not from the instance this
        // call might belong to, since the method is static.
        Paint paint = createTextPaint(App.settingsStore.textSize);
        paint.setTypeface(typeface);
        return paint;
    }

    /**
     * The largest text size, at most maxSize, at which the text fits into the rectangle.
     */
    public static int fitTextSize(String text, Rect bounds, int maxSize) {
        // Linear search downward from maxSize; a text that first fits at 33 with maxSize 40 takes
        // eight measurements.
        Paint paint = createTextPaint(maxSize);
        int size = maxSize;
        Rect measured = new Rect();
        // Stops at size 1 even when the text still does not fit, so 1 is also returned for a text
        // that never fits.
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
    public final int getFittedTextSize(String text, Rect rect, int fontsize) {
        // Uses the recursive overload, which scales in proportional steps, and the shared bounds
        // field as its scratch rectangle.
        return fitTextSize(text, rect, fontsize, createTextPaint(fontsize), bounds);
    }

    public static void drawTextAligned(Canvas canvas, int cx, int cy, Paint.Align align, Paint paint, String text) {

        // The paint's alignment is saved and restored, so a paint shared between drawing calls
        // keeps its setting.
        Paint.Align oldAlign = paint.getTextAlign();
        paint.setTextAlign(align);

        float descent = paint.descent();
        // Centres the text vertically around cy: ascent is negative and descent positive, so with
        // ascent -30 and descent 8 the baseline lies at cy + 11.
        float baselineY = cy - (paint.ascent() + descent) / 2.0F;

        canvas.drawText(text, cx, baselineY, paint);
        paint.setTextAlign(oldAlign);
    }
    public static void drawTextAtOffset(Canvas canvas, int cx, int cy, Paint paint, int xoffset, String textCode) {
        // Integer division of the offset by 10 shifts the text left, so an offset of 25 draws at
        // cx - 3, and the paint's current alignment is used.
        float secondxpos = cx - 1 - (xoffset / 10);
        float descent = paint.descent();
        float baselineY = cy - (paint.ascent() + descent) / 2.0F;
        canvas.drawText(textCode, secondxpos, baselineY, paint);
    }
    public static void drawCenteredDrawable(Canvas canvas, int cx, int cy, int radius, Drawable drawable) {
        // Radius is raised to at least 1 before use.
        if (radius < 1) radius = 1;
        setDrawableRadius(drawable, radius);
        // Bounds are inset by one pixel on each side, so the drawn size is 2 * radius - 2 and a
        // radius of 1 gives an empty area.
        drawable.setBounds(cx - radius + 1, cy - radius + 1, cx + radius - 1, cy + radius - 1);
        drawable.draw(canvas);
    }
    public static void drawArrow(float left, float top, float right, float bottom, int AHCODE, Canvas canvas, Paint paint) {
        Paint.Style oldStyle = paint.getStyle();
        // The style is saved and set to fill and stroke, then restored at the end, so the triangle
        // is solid.
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        Path path = new Path();
        // Codes 1 and 2 both draw a downward triangle, 3 points left and 4 points right; any other
        // code leaves the path empty and nothing is drawn.
        switch (AHCODE - 1) {
            case 0: // apex at the bottom
                path.moveTo((right - left) / 2 + left, bottom);
                path.lineTo(left, top);
                path.lineTo(right, top);
                break;
            case 1: // apex at the bottom
                path.moveTo((right - left) / 2 + left, bottom);
                path.lineTo(left, top);
                path.lineTo(right, top);
                break;
            case 2: // apex at the left
                path.moveTo(left, (bottom - top) / 2 + top);
                path.lineTo(right, top);
                path.lineTo(right, bottom);
                break;
            case 3: // apex at the right
                path.moveTo(right, (bottom - top) / 2 + top);
                path.lineTo(left, top);
                path.lineTo(left, bottom);
                break;
        }
        path.close();
        canvas.drawPath(path, paint);
        paint.setStyle(oldStyle);
    }


    // -------------------------------------------------------------------------
    // colour shades

    // Shrinks the text size until the text fits into the bounds
    public static int fitTextSize(String text, Rect bounds, int fontsize, Paint paint, Rect textBounds) {
        // Measures at the given size into textBounds and returns that size at once when the text
        // fits.
        paint.setTextSize(fontsize);
        paint.getTextBounds(text, 0, text.length(), textBounds);
        if (textBounds.width() <= bounds.width() && textBounds.height() <= bounds.height()) return fontsize;
        // Width and height ratios of the target to the measured text; the smaller one scales the
        // size down in one step.
        float pw = bounds.width() * 1f / textBounds.width();
        float ph = bounds.height() * 1f / textBounds.height();
        // Capped at one below the current size so each call shrinks; with bounds 100 by 20 and
        // text measuring 150 by 22 at size 30, the ratios are 0.667 and 0.909, giving 20.
        int newSize = (int)Math.min(Math.min(pw, ph) * fontsize, fontsize - 1);
        // Recurses to check the new size, since text bounds do not scale exactly with size; a
        // zero-width target gives 0 and stops here.
        if (newSize > 0 && newSize != fontsize) return fitTextSize(text, bounds, newSize, paint, textBounds);
        // Never returns less than 1, so a text that cannot fit at all comes back at size 1.
        return Math.max(1, newSize);
    }

    /**
     * Drawable referenced by the given attribute in the configured theme style
     * @param attr attribute resource id
     */
    public final Drawable getThemeDrawable(int attr) {
        // This overload reads the attribute from the configured theme style itself, not from the
        // activity's current theme.
        TypedArray array = ((BaseActivity) cache.context).getTheme()
                .obtainStyledAttributes(ThemeUtil.currentThemeId(), new int[]{attr});
        // The attribute must name a drawable in that style; 0 is the value used when it does not.
        int resourceId = array.getResourceId(0, 0);
        array.recycle();
        // The style array is recycled before the drawable is loaded, since only the id is needed.
        return ((BaseActivity) cache.context).getDrawable(resourceId);
    }

    /**
     * @param themeIndex Color shade index [0-47]
     */
    public final void setThemeIndex(int themeIndex) {
        // An unchanged index returns at once, which keeps the cache and skips saving.
        if (this.themeIndex == themeIndex) return;
        this.themeIndex = themeIndex;
        // Cached drawables are tinted with the old shade
        ((HashMap) cache.map).clear();
        // Clamped like in the constructor, while themeIndex keeps the raw value, so a repeated
        // call with the same out-of-range value also returns early.
        colorTables.selectedIndex = Math.min(47, Math.max(0, themeIndex));
        CustomColorSettings settings = AppModels.getAaprc();
        // The clamped index is what gets saved and loaded by the next constructor; the shade rows
        // themselves, including the custom row 47, are not changed here.
        settings.colorShade = colorTables.selectedIndex;
        settings.save(null);
    }

    /**
     * Filled background color for the Week Day
     * @param dayOfWeek Day of the week [1-7]
     */
    public final int getFillColor(int dayOfWeek) {
        // Days 1 to 7 map to rows 0 to 6; 8 wraps to 0, and 0 or any negative day gives a negative
        // remainder that is raised to 0.
        int dwi = Math.max(0, (dayOfWeek - 1) % 7);
        return ((int[][][]) colorTables.value)[colorTables.selectedIndex][dwi][0];
    }

    /**
     * @param index [0 - 47]
     * @param dayOfWeek [1 - 7]
     */
    public final int getFillColorAt(int index, int dayOfWeek) {
        // Clamps the shade into 0 to 47 and maps the day like getFillColor, so out-of-range input
        // never indexes outside the table.
        return ((int[][][]) colorTables.value)[Math.min(47, Math.max(0, index))][Math.max(0, (dayOfWeek - 1) % 7)][0];
    }

    /**
     * Border color for the week day
     * @param dayOfWeek Day of the week [1-7]
     */
    public final int getBorderColor(int dayOfWeek) {
        // Same day mapping as getFillColor, but returns the border entry of the active shade.
        int dwi = Math.max(0, (dayOfWeek - 1) % 7);
        return ((int[][][]) colorTables.value)[colorTables.selectedIndex][dwi][1];
    }

    /**
     * @param index [0 - 47]
     * @param dayOfWeek [1 - 7]
     */
    public final int getBorderColorAt(int index, int dayOfWeek) {
        // Border entry of any shade with the same clamping as getFillColorAt.
        return ((int[][][]) colorTables.value)[Math.min(47, Math.max(0, index))][Math.max(0, (dayOfWeek - 1) % 7)][1];
    }

    /**
     * @return Deep copy of the custom color shade (last row of the color table)
     */
    public final int[][] copyColorTable() {
        // Row 47 is the custom shade; its rows keep the length of the arrays created in the
        // constructor, so the copy is 7 by 2.
        int[][] dest = ((int[][][]) colorTables.value)[47];
        int[][] copy = new int[dest.length][dest[0].length];
        for (int i = 0; i < dest.length; i++) {
            // Each row is copied separately, so editing the returned array does not change the
            // table.
            System.arraycopy(dest[i], 0, copy[i], 0, dest[i].length);
        }
        return copy;
    }

    /**
     * Return a cached Drawable by key
     * @param iconCode Icon code
     * @param dayOfWeek Day of the week [1-7]
     */
    public final Drawable getIconDrawable(int iconCode, int dayOfWeek) {
        // Keys are icon codes, or icon code plus day for day-coloured icons; getCachedDrawable
        // stores negative keys in the same map.
        HashMap<Integer, Drawable> cachedDrawables = (HashMap<Integer, Drawable>) cache.map;
        Drawable drawable;
        int drawableId;
        switch (iconCode) {
            case 200:
                // Each fixed icon is loaded once and then returned from the map until
                // setThemeIndex clears it.
                if ((drawable = cachedDrawables.get(iconCode)) == null)// Add the new drawable to cache
                    cachedDrawables.put(iconCode, drawable = App.settingsStore.getDrawableById(R.drawable.done_3));
                return drawable;
            case 300:
                // The ring is built only once: a 2 px stroked oval with no fill, coloured from the
                // secondary text colour attribute.
                if ((drawable = cachedDrawables.get(iconCode)) == null) {
                    // Circle outline without a fill
                    OvalShape shape = new OvalShape();
                    int color = getThemeColor(App.settingsStore.context, R.attr.secondary_text_color);
                    ShapeDrawable ring = new ShapeDrawable(shape);
                    ring.getPaint().setColor(color);
                    ring.getPaint().setStyle(Paint.Style.STROKE);
                    ring.getPaint().setStrokeWidth(2.0F);
                    ring.getPaint().setAntiAlias(true);
                    ring.getPaint().setDither(true);
                    ring.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG);
                    cachedDrawables.put(iconCode, ring);
                    return ring;
                }
                return drawable;
            case 400:
            // Codes 400 and 800 load the same icon with the same tint but are cached under their
            // own keys, so two drawables exist.
            case 800:
                if ((drawable = cachedDrawables.get(iconCode)) == null)// Add the new drawable to cache
                    cachedDrawables.put(iconCode, drawable = App.settingsStore.getTintedDrawableFromAttr(R.drawable.ic_book_open_page_variant_24dp, R.attr.icon_accessory));
                return drawable;
            case 700:
                // Same icon as codes 400 and 800, tinted with a different attribute.
                if ((drawable = cachedDrawables.get(iconCode)) == null)// Add the new drawable to cache
                    cachedDrawables.put(iconCode, drawable = App.settingsStore.getTintedDrawableFromAttr(R.drawable.ic_book_open_page_variant_24dp, R.attr.extended_accessory));
                return drawable;
            case 900:
                if ((drawable = cachedDrawables.get(iconCode)) == null)// Add the new drawable to cache
                    cachedDrawables.put(iconCode, drawable = App.settingsStore.getDrawableById(R.drawable.map_marker_radius_2));
                return drawable;
            case 1000:
            case 1100:
                // Codes 1000 and 1100 share one drawable resource but keep separate cache entries.
                if ((drawable = cachedDrawables.get(iconCode)) == null)// Add the new drawable to cache
                    cachedDrawables.put(iconCode, drawable = App.settingsStore.getDrawableById(R.drawable.link_5));
                return drawable;
            case 1200:
                if ((drawable = cachedDrawables.get(iconCode)) == null)// Add the new drawable to cache
                    cachedDrawables.put(iconCode, drawable = App.settingsStore.getDrawableById(R.drawable.calendar_arrow_right_2));
                return drawable;
            case 1300:
                if ((drawable = cachedDrawables.get(iconCode)) == null) {// Add the new drawable to cache
                    cachedDrawables.put(iconCode, drawable = App.settingsStore.getDrawableById(R.drawable.down_2));
                }
                return drawable;
            case 1400:
                if ((drawable = cachedDrawables.get(iconCode)) == null) {// Add the new drawable to cache
                    cachedDrawables.put(iconCode, drawable = App.settingsStore.getDrawableById(R.drawable.chevron_double_right_5));
                }
                return drawable;
            default:
                // Every code not listed above, such as 500 or 600, falls through here; only 500
                // uses the camera icon, all others use the calendar icon.
                drawableId = iconCode == 500 ? R.drawable.ic_camera_image_24dp : R.drawable.calendar_today_5;
                // Negative dayOfWeek: drawable tinted with a THEME color
                if (dayOfWeek < 0) {
                    // With a negative day the icon takes a theme colour and is cached under the
                    // icon code alone, so all negative days share one drawable.
                    if ((drawable = cachedDrawables.get(iconCode)) == null) {// Add the new drawable to cache
                        // Code 600 uses the accent colour in the two named themes and the anchor
                        // icon colour in every other theme.
                        if (iconCode == 600) {
                            int currentThemeId = ThemeUtil.currentThemeId();
                            drawable = currentThemeId != R.style.Theme_Des_Noctis && currentThemeId != R.style.Theme_Des_Lucis ?
                                    App.settingsStore.getTintedDrawableFromAttr(drawableId, R.attr.icon_anchor) :
                                    App.settingsStore.getTintedDrawableFromAttr(drawableId, R.attr.colorAccent);
                        } else {
                            // Every other theme-coloured code gets the dark background colour of
                            // the theme.
                            drawable = App.settingsStore.getTintedDrawableFromAttr(drawableId, R.attr.color_background_dark);
                        }
                        cachedDrawables.put(iconCode, drawable);
                    }
                } else {// Day COLOR, cached by icon code plus day of week
                    // Day icons are cached per day under iconCode + dayOfWeek, so code 500 on day
                    // 3 uses key 503; day 0 counts as a day here.
                    if ((drawable = cachedDrawables.get(iconCode + dayOfWeek)) == null) {
                        // Get the tinted Drawable
                        drawable = App.settingsStore.getColoredDrawable(drawableId, App.settingsStore.getFillColor(dayOfWeek));
                        // Add the new drawable to cache
                        cachedDrawables.put(iconCode + dayOfWeek, drawable);
                    }
                }
                // Returns the drawable found or just built and cached in the branch above.
                return drawable; // If the drawable != null returns the cached one
        }
    }

    /**
     * Get the THEME or DAY border color for an icon
     */
    public final int getIconColor(int iconCode, int dayOfWeek) {
        // Codes 300 and 900 have fixed colours; all other codes use the active shade's day border,
        // or a theme colour when the day is negative.
        switch (iconCode) {
            case 300:
                return getThemeColor(App.settingsStore.context, R.attr.icon_url);
            case 900:
                return App.settingsStore.context.getColor(R.color.snow);
            default:
                // A day of 0 or more reads the active shade's border, which getBorderColor maps to
                // row 0 for day 0.
                if (dayOfWeek >= 0) return getBorderColor(dayOfWeek); // Get the Day Border color
                else if (ThemeUtil.isDarkTheme())
                    return getThemeColor(App.settingsStore.context, R.attr.attr_primary_text_color);
                else return getThemeColor(App.settingsStore.context, R.attr.attr_secondary_color);
        }
    }

    /**
     * Stored under the negated value, which keeps these entries apart from the positive icon-code
     * keys in the same map.
     */
    public final Drawable getCachedDrawable(int specialDrawable) {
        HashMap cachedDrawables = (HashMap) cache.map;
        Drawable drawable = (Drawable) cachedDrawables.get(-specialDrawable);
        if (drawable == null) {
            int startColor;
            int midColor;
            // Value 1 builds a gradient of edge, centre and edge colours with the primary text
            // colour in the middle; value 2 puts the primary text colour at both ends instead.
            switch (specialDrawable - 1) {
                case 0:
                    startColor = getThemeColor(App.settingsStore.context, R.attr.attr_primary_text_color);
                    // Light themes use the secondary text colour for the other stops; dark themes
                    // use a dark background attribute, which differs between the two cases.
                    midColor = ThemeUtil.isLightTheme() ?
                            getThemeColor(App.settingsStore.context, R.attr.attr_secondary_text_color) :
                            getThemeColor(App.settingsStore.context, R.attr.color_background_dark);
                    GradientDrawable.Orientation grad = GradientDrawable.Orientation.LEFT_RIGHT;
                    drawable = DrawableFactory.createGradientDrawable(midColor, startColor, midColor);
                    break;
                case 1:
                    startColor = getThemeColor(App.settingsStore.context, R.attr.attr_primary_text_color);
                    midColor = ThemeUtil.isLightTheme() ?
                            getThemeColor(App.settingsStore.context, R.attr.attr_secondary_text_color) :
                            getThemeColor(App.settingsStore.context, R.attr.color_background_dark_end);
                    GradientDrawable.Orientation orientation = GradientDrawable.Orientation.LEFT_RIGHT;
                    drawable = DrawableFactory.createGradientDrawable(startColor, midColor, startColor);
                    break;
                default:
                    App.logger.warn("Error getDrawable: unknown SpecialDrawable: " +
                            (specialDrawable != 1 ? specialDrawable != 2 ? "null" : "ListSeparator" : "CategorySeparator"));
                    break;
            }
            // For an unknown value the drawable is still null when stored, so the lookup misses
            // again and every later call logs the warning again and returns null.
            cachedDrawables.put(-specialDrawable, drawable);// Add the new drawable to cache
        }
        // Null for values other than 1 and 2; callers must handle that.
        return drawable;
    }
}
