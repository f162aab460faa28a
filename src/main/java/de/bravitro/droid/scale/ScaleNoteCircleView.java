/*
 * Draws the current scale as a wheel of twelve 30-degree wedges, one per semitone from the root,
 * each coloured by its scale degree, with the note name in the outer band and a degree symbol in
 * the middle band, framed by rings and tick lines. recalculate derives the centre, radii, wedge
 * path and text sizes from the view size; onDraw then only reads those values. Both do nothing
 * until a scale is set and the base view reports ready, and setScale alone does not recompute the
 * geometry.
 */
package de.bravitro.droid.scale;

import de.bravitro.droid.R;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;

import unnamed.App;
import unnamed.AppModels;
import unnamed.ArrayUtil;
import unnamed.BaseView;
import unnamed.NoteNames;
import unnamed.NoteNotation;
import unnamed.Scale;
import unnamed.StringUtils;
import unnamed.ThemeDrawables;

/**
 * Draws the notes and degrees of a scale on a circle.
 */
public class ScaleNoteCircleView extends BaseView {

    /**
     * Gap kept between the outer ring and the smaller of the view's half width and half height.
     */
    public final float margin;

    public final int textColor;
    public final int ringColor;

    public Scale scale;

    /**
     * Radii are fractions of outerRadius: major 0.7, minor 0.5, inner 0.2, and tickWidth is 1/24
     * of it; for outer 200 that gives 140, 100, 40 and about 8.33.
     */
    public float tickWidth;
    public float majorRadius;
    public float minorRadius;
    public float outerRadius;
    public float innerRadius;

    /**
     * Copied from the song-writer settings, with 0 raised to 1, and used to pick fill and border
     * colours.
     */
    public int displayMode;

    public final Rect textBounds = new Rect();
    public final Point c = new Point();
    /**
     * One wedge-shaped sector drawn at the top and reused for every semitone by rotating the
     * canvas.
     */
    public final Path wedge = new Path();
    public final Paint fillPaint;
    public final Paint strokePaint;
    public final Paint textPaint;
    public final Paint symbolPaint;

    public final int tickColor;

    public final float baseTextSize;

    /**
     * Set at the start of onDraw so drawRing and drawTick can draw on it.
     */
    public Canvas canvas;

    public ScaleNoteCircleView(Context context, AttributeSet attrs) {
        super(context, attrs);

        margin = App.settingsStore.dimenToPx(2131166340);
        textColor = App.settingsStore.context.getColor(2131099694);
        ringColor = ThemeDrawables.getThemeColor(App.settingsStore.context, R.attr.themeBackgroundRounded);
        tickColor = ThemeDrawables.getThemeColor(App.settingsStore.context, R.attr.themeLabelInactive);

        fillPaint = ThemeDrawables.createTextPaint(App.settingsStore.textSize);
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setStrokeWidth(1.0f);
        fillPaint.setAntiAlias(true);

        strokePaint = ThemeDrawables.createTextPaint(App.settingsStore.textSize);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(1.0f);
        strokePaint.setAntiAlias(true);

        textPaint = ThemeDrawables.createTextPaint(App.settingsStore.textSize);
        textPaint.setAntiAlias(true);
        textPaint.setColor(textColor);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTypeface(Typeface.DEFAULT_BOLD);
        baseTextSize = textPaint.getTextSize();

        symbolPaint = ThemeDrawables.createTextPaint(App.settingsStore.textSize);
        symbolPaint.setAntiAlias(true);
        symbolPaint.setColor(textColor);
        symbolPaint.setTextAlign(Paint.Align.CENTER);

        recalculate();
    }

    /**
     * Returns the longest display name among the scale's names, keeping the first on ties; text
     * size is fitted to it.
     */
    private String getMaxText() {
        // find largest text
        String max = null;
        String[] texts = NoteNotation.toDisplayNames(scale.names);
        for (String text : texts) {
            if (max == null || max.length() < text.length()) {
                max = text;
            }
        }
        return max;
    }

    @Override
    public final void recalculate() {
        if (!isReady()) {
            return;
        }

        // Display mode 0 is treated as 1.
        displayMode = AppModels.getSongWriter().displayMode;
        if (displayMode == 0)
            displayMode++;

        if (isReady()) {
            c.x = getWidth() / 2;
            c.y = getHeight() / 2;

            float halfSize = Math.min(c.x, c.y);
            // The wheel fits the smaller half dimension, so a 600x400 view gets outerRadius 200
            // minus the margin.
            outerRadius = halfSize - margin;
            majorRadius = (5f / 5f) * outerRadius * 3.5f / 5f;
            minorRadius = (5f / 5f) * outerRadius * 2.5f / 5f;
            innerRadius = (5f / 5f) * outerRadius * 1f / 5f;
            tickWidth = outerRadius / 24f;
            RectF rect1 = new RectF(-outerRadius, -outerRadius, outerRadius, outerRadius);
            RectF rect2 = new RectF(-innerRadius, -innerRadius, innerRadius, innerRadius);

            wedge.reset();
            // Outer arc from 255 to 285 degrees, which Android measures clockwise from 3 o'clock,
            // so centred straight up; the inner arc runs back from 285 to 255 and close joins the
            // ends into a 30-degree ring sector.
            wedge.arcTo(rect1, 255, 30, true);
            wedge.arcTo(rect2, 285, -30);
            wedge.close();
            wedge.setFillType(Path.FillType.WINDING);

            String max = getMaxText();
            int index = 0;
            // Tries up to 18 sizes from 2.2 times the base size downward in steps of 0.1, e.g. 44,
            // 42, 40 for a base of 20, and keeps the first whose text fits the outer band: band
            // depth above 1.9 times the text height and above 0.8 times its width. If none fits,
            // the last size tried, about half the base, stays set.
            while (index < 18) {
                float newTextSize = (int)((2.2f - index * 0.1f) * baseTextSize);

                textPaint.setTextSize(newTextSize);
                textPaint.getTextBounds(max, 0, max.length(), textBounds);

                if (outerRadius - majorRadius > textBounds.height() * 1.9f && outerRadius - majorRadius > textBounds.width() * .8f) {
                    textPaint.setTextSize(newTextSize);
                    break;
                }
                index++;
            }

            float tsp = textPaint.getTextSize();
            // Degree symbols are drawn at 77 percent of the note text size.
            symbolPaint.setTextSize(tsp * 0.77f);
        }

        invalidate();
    }

    @Override
    public final boolean isReady() {
        return scale != null && super.isReady();
    }

    /**
     * Draws a circle of the given value as radius around the translated origin at full opacity.
     */
    public final void drawRing(int diameter, int strokeWidth, int color) {
        strokePaint.setColor(color);
        strokePaint.setAlpha(255);
        strokePaint.setStrokeWidth(strokeWidth);
        canvas.drawCircle(0, 0, diameter, strokePaint);
    }

    public final void drawTick(int x1, int y1, int x2, int y2, int strokeWidth, int color) {
        strokePaint.setColor(color);
        strokePaint.setAlpha(255);
        strokePaint.setStrokeWidth(strokeWidth);
        canvas.drawLine(x1, y1, x2, y2, strokePaint);
    }

    @Override
    public final void onSettingsChanged() {
        recalculate();
    }

    @Override
    public final void onDraw(Canvas aCanvas) {
        if (!isReady()) {
            return;
        }
        this.canvas = aCanvas;

        //////////////////////////////////////////
        // draw notes
        //////////////////////////////////////////
        canvas.save();
        canvas.translate(c.x, c.y);

        fillPaint.setColor(tickColor);
        canvas.drawCircle(0, 0, outerRadius, fillPaint);
        fillPaint.setColor(ringColor);
        canvas.drawCircle(0, 0, innerRadius, fillPaint);

        // Each pass draws at the top and then rotates 30 degrees, so the semitone k steps above
        // the root lands k times 30 degrees clockwise from the top.
        for (int note = 0; note < 12; note++) {
            int i = scale.getDegree(scale.root + note);

            // index of the scale step that ends on this note, -1 if none
            int _deg = -1;
            int intervalsSum = 0;
            // Sums scale steps until the sum equals this offset; the first step is 0, so the root
            // itself, offset 0, is degree 0.
            for (int x = 0; x < scale.steps.length; x++) {
                // For steps beginning 0, 2, 2, 1 the running sums 0, 2, 4, 5 map offsets 0, 2, 4
                // and 5 to indexes 0 to 3, while offset 3 is never hit and stays -1.
                intervalsSum += scale.steps[x];
                if (intervalsSum == note) {
                    _deg = x;
                    break;
                }
            }

            String keySymbol = null;
            String[] names = scale.names;
            String degSymbol = _deg >= 0 ? names[ArrayUtil.wrapIndex(_deg, names)] : null;
            String noteName = NoteNotation.toDisplayName(degSymbol);
            if (i >= 1)
                keySymbol = NoteNames.degreeNames[(i - 1) % 7];

            int index = i;

            // With western naming the colour index comes from the note name rather than the
            // degree.
            if (AppModels.getSongWriter().useWestern)
                index = NoteNotation.getWesternIndex(noteName);

            // An index of 0 or less gets the default fill and transparent text, so its labels are
            // not visible.
            int fillColor = index <= 0 ? App.settingsStore.getDefaultColor() : App.settingsStore.getFillColorAt(displayMode, index);
            int textColor = index <= 0 ? Color.TRANSPARENT : App.settingsStore.getBorderColorAt(displayMode, index);

            fillPaint.setColor(fillColor);
            canvas.drawPath(wedge, fillPaint);

            float th;
            float x;
            float y;
            if (StringUtils.isNotBlank(noteName)) {
                x = 0;
                // Centred in the outer band, midway between major and outer radius, e.g. at -170
                // for radii 140 and 200; subtracting half of ascent plus descent centres the
                // glyphs vertically on that point.
                y = -(outerRadius + majorRadius) / 2;
                th = (textPaint.ascent() + textPaint.descent()) / 2;
                y = y - th;
                textPaint.setColor(textColor);
                canvas.drawText(noteName, x, y, textPaint);
            }

            if (StringUtils.isNotBlank(keySymbol)) {
                x = 0;
                // Same centring in the middle band between minor and major radius, e.g. at -120
                // for radii 100 and 140.
                y = -(minorRadius + majorRadius) / 2f;
                th = (symbolPaint.ascent() + symbolPaint.descent()) / 2;
                y = y - th;
                symbolPaint.setColor(textColor);
                canvas.drawText(keySymbol, x, y, symbolPaint);
            }

            canvas.rotate(30);
        }
        canvas.restore();

        //////////////////////////////////////////
        // draw rings and ticks
        //////////////////////////////////////////
        canvas.save();
        canvas.translate(c.x, c.y);

        // Thin guide lines sit just inside each band edge; for outer 200 this gives x1 43, x2 143,
        // y1 136, y2 196, w 6 and wh 4.
        int x1 = (int) (innerRadius + tickWidth / 2f) - 1;
        int x2 = (int) (majorRadius + tickWidth / 2f) - 1;
        int y1 = (int) (majorRadius - tickWidth / 2f) + 1;
        int y2 = (int) (outerRadius - tickWidth / 2f) + 1;
        int w = (int) tickWidth - 2;
        int wh = (int) tickWidth / 2;

        // Thick rings in the background colour mark the outer, major and inner radii; the four
        // thin rings drawn next outline the bands.
        drawRing((int)outerRadius, (int)tickWidth, ringColor);
        drawRing((int)majorRadius, (int)tickWidth, ringColor);
        drawRing((int)innerRadius, (int)tickWidth, ringColor);
        drawRing(x1, 2, tickColor);
        drawRing(x2, 2, tickColor);
        drawRing(y1, 2, tickColor);
        drawRing(y2, 2, tickColor);

        // Rotating 15 degrees before and after each pass puts every tick on a border between two
        // wedges.
        for (int i = 0; i < 12; i++) {
            canvas.rotate(15f);

            // Two parallel thin lines wh either side of the border run through the inner band and
            // through the outer band.
            drawTick(-wh, x1, -wh, y1, 2, tickColor);
            drawTick(-wh, x2, -wh, y2, 2, tickColor);
            drawTick(wh, x1, wh, y1, 2, tickColor);
            drawTick(wh, x2, wh, y2, 2, tickColor);
            // A wider background-coloured line spans both bands between the thin lines, separating
            // neighbouring wedges.
            drawTick(0, x1 - 2, 0, y2 + 2, w, ringColor);
            canvas.rotate(15f);
        }
        canvas.restore();
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int w, h;
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);

        int widthMode = MeasureSpec.getMode(widthMeasureSpec);

        // An exact width is kept; otherwise the width is the smaller of the height and a quarter
        // of the available width, e.g. 800 wide and 300 high gives 200, and the height is always
        // taken as given.
        if (widthMode == MeasureSpec.EXACTLY) {
            w = widthSize;
        } else {
            w = Math.min(heightSize, widthSize / 4);
        }

        h = heightSize;
        setMeasuredDimension(w, h);
    }

    public void setScale(Scale scale) {
        // Only stores the scale; the radii and text size are not recomputed here.
        this.scale = scale;
    }
}
