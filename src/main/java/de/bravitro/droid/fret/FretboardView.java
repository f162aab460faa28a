/*
 * Draws a fretboard as a custom Android view: strings, fret bars, nut, dot marks, fret numbers,
 * string names, per-string base-fret masks and capo marks, optionally mirrored horizontally and
 * rotated a quarter turn for vertical display. A FretboardController (plug) supplies the tuning,
 * fret range and display flags. updateTuning reads those and the app settings, then
 * recalculateLayout turns the view size into spacings, origin, fret range, marker and text sizes,
 * all stored in public fields. onDraw paints from those fields with one shared Paint and the
 * current Canvas. Touches go through a composite dispatcher, which also decides whether the view
 * opts out of system edge gestures.
 */
package de.bravitro.droid.fret;

import de.bravitro.droid.R;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Checkable;


import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;

import unnamed.BaseFretboardPlug;
import unnamed.AppContext;
import unnamed.BaseChordPainter;
import unnamed.FretboardQuizPainter;
import unnamed.NoteNames;
import unnamed.CompositeTouchListener;
import unnamed.AppModels;
import unnamed.Tuning;
import unnamed.ArrayUtil;
import unnamed.SettingsStore;
import unnamed.FretboardText;
import unnamed.RootWindowInsetsHelper;
import unnamed.Grip;
import unnamed.ScrollTouchListener;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.graphics.Insets;
import unnamed.StringUtils;
import unnamed.NoteNotation;
import unnamed.ChangeListener;
import unnamed.App;
import unnamed.FretboardController;
import unnamed.ThemeDrawables;
import unnamed.FontBase;

/**
 * Checkable state only changes the flag; when checked, onDraw paints the board lines in
 * colorSelected and frames the view, but setChecked and toggle do not call invalidate themselves.
 */
public class FretboardView extends View implements Checkable {

    /**
     * Records whether exclusion rectangles were last set, so updateGestureExclusion can clear them
     * once after they stop applying instead of calling the platform on every update.
     */
    public boolean gestureExclusionActive;
    /**
     * Supplies tuning, fret range and flags. Many paths cast a non-null plug to BaseFretboardPlug
     * without checking, so a controller of another type makes those casts throw.
     */
    public FretboardController plug;

    /**
     * Three states: null follows the theme (or the print palette when print is set), while TRUE or
     * FALSE picks colors through getThemeColorFor and getSecondaryColorFor.
     */
    public Boolean darkBackground;
    /**
     * Tinted drawable for capo marks, rebuilt on every updateColors call.
     */
    public Drawable dotDrawable;

    /**
     * fretCount comes from the settings and caps lastFret in recalculateLayout; stringCount is the
     * length of the tuning's strings array.
     */
    public int fretCount, stringCount;
    public Tuning tuning;

    /**
     * Colors
     */
    public int colorForeground, colorBackground, colorLine, colorSelected, colorText, colorDot, colorLabel, colorPrint, colorBackgroundInverse,
            colorMarker;

    public boolean checked; // Default: false
    /**
     * Created lazily by getChangeListeners and notified at the end of each successful
     * recalculateLayout.
     */
    public LinkedList<ChangeListener> changeListeners;

    /**
     * Set in updateTuning from the app model; with useFlats, accidental pitches get a flattened
     * marker in drawNoteLabel.
     */
    public boolean useFlats;
    /**
     * When true, every x coordinate goes through mirrorX, so the nut side moves to the right edge.
     */
    public boolean mirrored;
    /**
     * Read by mapString to decide which string is drawn in the top row.
     */
    public boolean stringsReversed;
    /**
     * Decided on ACTION_DOWN and kept for the rest of the gesture, so later events of a gesture
     * that began at a screen edge are dropped as well.
     */
    public boolean ignoreTouch;

    /**
     * width and height are the drawing size: the view size capped by the hints. A value of 0 (not
     * laid out yet, or layout failed) makes onDraw return early.
     */
    public int width, height, minWidth, minHeight;
    /**
     * The hints are caps in the board's own unrotated orientation and get swapped when vertical;
     * maxWidth and maxHeight are screen-orientation caps used in measuring.
     */
    public int maxWidthHint, maxHeightHint, maxWidth, maxHeight;
    /**
     * Note names of the open strings; onDraw uses its length as the number of string rows.
     */
    public String[] stringNames;
    public int fretSpacing;
    /**
     * Non-compact boards span a full row per string; compact ones span one row fewer, because
     * lines run through the outer string centers.
     */
    public int fretboardHeight;

    /**
     * Recomputed at the start of each board pass in onDraw; drawStringLine reads it, so string
     * lines are only right after that update.
     */
    public int fretWidth;

    /**
     * 12 scaled pixels at the current density; recalculateLayout uses it as a floor it tries to
     * reach for the text size.
     */
    public float minTextSize;
    /**
     * Text size fitted to the marker by recalculateLayout; drawNoteLabel switches the paint to it
     * only when it differs from markerRadius.
     */
    public int labelSize;
    public int minStrokeWidth;

    /**
     * Below this string spacing the board is drawn in compact mode.
     */
    public int compactThreshold;

    /**
     * Controls, if are shown as normal frets-board (false) or as board with names for frets (true).
     */
    public boolean compact;

    /**
     * firstFret and lastFret form the inclusive range of visible fret columns.
     */
    public int firstFret;

    public int lastFret;

    /**
     * Fret count taken before the fretCount cap and the three-fret minimum; used afterwards to
     * keep the width when a fret offset moves firstFret.
     */
    public int visibleFretCount;
    /**
     * Set at the start of onDraw; the draw helpers paint on it, so they are only valid during a
     * draw pass.
     */
    public Canvas canvas;
    /**
     * Bounds of the sample glyph measured in recalculateLayout; the title position uses its
     * height.
     */
    public Rect digitBounds;
    public Rect labelBounds;

    public boolean print;
    public boolean blackAndWhite;
    public boolean vertical;
    /**
     * originX is the unmirrored x of the first fret line; originXBase is its value before the
     * marker column is added, and the string-name x is derived from their difference.
     */
    public int originX;
    public int originXBase;
    /**
     * Width of the sample glyph "D", the unit for the left name column.
     */
    public int digitWidth;
    /**
     * Base text size passed to createTextPaint, and also the reference that decides whether labels
     * need a special text size.
     */
    public int markerRadius;
    /**
     * Diameter of note markers; the mute cross, capo marks, barre band and fret dots are all
     * scaled from it.
     */
    public int markerSize;

    /**
     * Top y of the board in unrotated coordinates; every string and fret y is offset from it.
     */
    public int fretboardTop;
    /**
     * Thickness of the NUT (the thick line at the base of the first fret).
     */
    public int nutWidth;

    /**
     * Vertical pitch between string rows; fret spacing, compact mode and the nut width all derive
     * from it.
     */
    public int stringSpacing;

    /**
     * Created on first use and installed as the single platform touch listener; all added
     * listeners are kept in its set.
     */
    public CompositeTouchListener touchDispatcher;

    /**
     * Replaced in every successful recalculateLayout and null until the first one, which also
     * makes onDraw return early.
     */
    public Paint paint;

    /**
     * Both constructors run init, which reads App.settingsStore, so that store has to be set up
     * before this view is created or inflated.
     */
    public FretboardView(Context context) {
        super(context);
        init();
    }

    public FretboardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Duplicates, judged by contains, are ignored, so each listener runs at most once per layout.
     */
    public final void addChangeListener(ChangeListener listener) {
        List<ChangeListener> list = getChangeListeners();
        if (!list.contains(listener)) {
            list.add(listener);
        }
    }

    /**
     * A new listener can change whether only gesture listeners remain, so the exclusion rectangles
     * are recomputed right away.
     */
    public final void addTouchListener(OnTouchListener listener) {
        getOnTouchDispatcher().addTouchListener(listener);
        updateGestureExclusion();
    }

    /**
     * Compact boards use a fixed 3 dp nut. Otherwise a quarter of fretSpacing is capped by a
     * string-spacing dependent dp limit and never drops below 4 px; for example fretSpacing 60
     * with stringSpacing 24 at density 2 gives min(15, 24) = 15.
     */
    public final int computeNutWidth() {
        int result;
        if (compact) {
            result = Math.round(App.settingsStore.dpToPx(3));
        } else {
            result = fretSpacing / 4;

            if (stringSpacing > 20) {
                result = Math.min(result, App.settingsStore.dpToPx(12));
            } else if (stringSpacing > 14) {
                result = Math.min(result, App.settingsStore.dpToPx(10));
            } else  {
                result = Math.min(result, App.settingsStore.dpToPx(8));
            }

            if (result < 4) {
                result = 4;
            }
        }

        return result;
    }

    /**
     * The edge check runs only on ACTION_DOWN. When only gesture listeners are registered it is
     * skipped, because the whole view is then excluded from system gestures by
     * updateGestureExclusion. Example: left inset 40, view at window x 10 and touch x 25 give
     * screenX 35, which counts as an edge touch.
     */
    @Override
    public final boolean dispatchTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            // Touches inside the system gesture insets at the screen edges are left to the system.
            boolean edgeTouch = false;
            if (!hasOnlyGestureListeners()) {
                float x = event.getX();
                WindowInsetsCompat insets = RootWindowInsetsHelper.getRootInsets(this);
                if (insets != null) {
                    Insets gestureInsets = insets.getInsets(WindowInsetsCompat.Type.systemGestures());
                    if (gestureInsets.left > 0 || gestureInsets.right > 0) {
                        int[] location = new int[2];
                        getLocationInWindow(location);
                        // The event x is view-local, so the view's window offset is added before
                        // comparing with the root width and the inset sizes.
                        float screenX = x + location[0];
                        int width = getRootView().getWidth();
                        if (screenX <= gestureInsets.left || screenX >= width - gestureInsets.right) {
                            edgeTouch = true;
                        }
                    }
                }
            }
            ignoreTouch = edgeTouch;
        }
        if (ignoreTouch) {
            return false;
        }
        return super.dispatchTouchEvent(event);
    }

    /**
     * Compact boards get a 1 px bar. Otherwise the bar grows to 3 px above a string spacing of 14
     * and to 5 px above 20, by adding lines on both sides of x.
     */
    public final void drawFretBar(final int x, final int y, final int height) {
        paint.setColor(colorForeground);
        canvas.drawLine(x, y, x, y + height, paint);

        if (!compact) {
            if (stringSpacing > 14) {
                canvas.drawLine(x - 1, y, x - 1, y + height, paint);
                canvas.drawLine(x + 1, y, x + 1, y + height, paint);
            }

            if (stringSpacing > 20) {
                canvas.drawLine(x - 2, y, x - 2, y + height, paint);
                canvas.drawLine(x + 2, y, x + 2, y + height, paint);
            }
        }

    }

    /**
     * Padding is an eighth of the text bounds, at least 1 px. For bounds 16 by 12 the padding is 2
     * and 1, giving a 20 by 14 backing box, which is skipped in print mode so the page stays
     * unfilled. The baseline shift by half of ascent plus descent centers the text on y.
     */
    public final void drawLabel(String text, int x, int y) {
        Paint paint = this.paint;
        paint.getTextBounds(text, 0, text.length(), labelBounds);

        int paddingX = labelBounds.width() / 8;
        int paddingY = labelBounds.height() / 8;

        paddingX = (paddingX == 0) ? 1 : paddingX;
        paddingY = (paddingY == 0) ? 1 : paddingY;
        int left = x - (labelBounds.width() / 2) - paddingX;
        int top = y - (labelBounds.height() / 2) - paddingY;

        if (!print) {
            paint.setColor(colorBackground);
            canvas.drawRect(left, top, left + labelBounds.width() + paddingX * 2, top + labelBounds.height() + paddingY * 2,
                    paint);
        }
        paint.setColor(colorForeground);
        paint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText(text, x, y - (paint.ascent() + paint.descent()) / 2, paint);
    }

    /**
     * Draws an X whose half-size is markerSize / 3, at least 2. The stroke is min(fretSpacing /
     * 12, nutWidth), raised to minStrokeWidth, and restored afterwards because the paint is shared
     * with every other drawing step.
     */
    public final void drawMuteMarker(int x, int y) {
        int color;

        if (blackAndWhite) {
            color = colorPrint;
        } else {
            color = colorMarker;
        }

        paint.setColor(color);
        int size = Math.max(2, markerSize / 3);

        int x1 = x - size, y1 = y - size;
        int x2 = x + size, y2 = y + size;

        float originalStrokeWidth = paint.getStrokeWidth();
        int newStrokeWidth = Math.min(fretSpacing / 12, nutWidth);
        if (newStrokeWidth < minStrokeWidth) {
            newStrokeWidth = minStrokeWidth;
        }

        paint.setStrokeWidth(newStrokeWidth);
        canvas.drawLine(x1, y1, x2, y2, paint);
        canvas.drawLine(x1, y2, x2, y1, paint);

        paint.setStrokeWidth(originalStrokeWidth);
    }

    /**
     * Uses the current layout markerSize; callers needing another size use drawNoteLabel directly.
     */
    public final void drawNote(int x, int y, int type, int pos, int string, String label) {
        drawNoteLabel(x, y, type, pos, string, label, markerSize);
    }

    public final void drawNoteLabel(int x, int y, int type, int pos, int string, String label, int markerSize) {
        int radius, radiusX, radiusY;

        // Radius at least 3. The horizontal half-axis is one less, and the vertical one shrinks to
        // two thirds for flattened markers; radius 12 gives an 11 by 7 half-size ellipse.
        radius = markerSize / 2;
        if (radius < 3) {
            radius = 3;
        }

        boolean b;
        if (useFlats && NoteNames.isAccidental(pos)) {
            b = true;
        } else {
            b = type == 500 || type == 1400;
        }

        radiusX = radius - 1;
        if (b) {
            radiusY = radiusX * 2 / 3;
        } else {
            radiusY = radiusX;
        }

        Drawable d;
        int textColor;

        // Black-and-white mode always takes the drawable and color registered for icon type 900,
        // whatever the note type is.
        if (blackAndWhite) {
            d = App.settingsStore.getIconDrawable(900, -1);
            textColor = App.settingsStore.getIconColor(900, -1);
        } else {
            d = App.settingsStore.getIconDrawable(type, string);
            textColor = type == 400 ? ThemeDrawables.getThemeColor(App.settingsStore.context, R.attr.themeTextInverse)
                    : App.settingsStore.getIconColor(type, string);
        }

        d.setBounds(x - radiusX, y - radiusY, x + radiusX, y + radiusY);
        // Only type 200 gets its corner radius set to match the marker radius before drawing.
        if (type == 200) {
            ThemeDrawables.setDrawableRadius(d, radius);
        }

        d.draw(canvas);

        // The condition comes down to not compact and, with a plug, plug.isLabelEnabled(); without
        // a plug labels are always on.
        if (!compact && (compact ? false : plug == null ? true : plug.isLabelEnabled())) {
            if (StringUtils.isNotEmpty(label)) {
                // When labelSize differs from the base text size, the paint's text size is swapped
                // for this label and then set back to the size the paint had before.
                boolean specialSize = (labelSize != markerRadius);
                float previousTextSize = paint.getTextSize();

                if (specialSize) {
                    paint.setTextSize(labelSize);
                }
                paint.setColor(textColor);
                paint.setTextAlign(Paint.Align.CENTER);
                canvas.drawText(label, x, y - (paint.ascent() + paint.descent()) / 2, paint);
                if (specialSize) {
                    paint.setTextSize(previousTextSize);
                }
            }

        }
    }

    /**
     * Full height of all string rows, without the compact reduction used for fretboardHeight.
     */
    public int getBoardHeight() {
        return stringCount * stringSpacing;
    }

    public List<ChangeListener> getChangeListeners() {
        if (changeListeners == null) {
            changeListeners = new LinkedList<ChangeListener>();
        }

        return changeListeners;
    }

    public int getColorText() {
        return colorText;
    }

    /**
     * Accessibility text is the plug's title, or a fixed string resource when no plug is set.
     */
    @Override
    public CharSequence getContentDescription() {
        if (plug != null) {
            return plug.getTitle();
        } else {
            return getContext().getString(2131820928);
        }
    }

    public Boolean getDarkBackground() {
        return darkBackground;
    }

    public int getFirstFret() {
        return firstFret;
    }

    public int getFretboardBeginY() {
        return fretboardTop;
    }

    public FretboardController getFretboardViewPlug() {
        return plug;
    }

    /**
     * Returns null unless the plug is a BaseChordPainter.
     */
    public Grip getGrip() {
        return plug != null && plug instanceof BaseChordPainter ? ((BaseChordPainter) plug).grip : null;
    }

    public int getLastFret() {
        return lastFret;
    }

    public int getMaxHeight() {
        return maxHeight;
    }

    public int getMaxWidth() {
        return maxWidth;
    }

    /**
     * In vertical mode the screen height is the board's width, so the two preferred sizes swap.
     * maxHeight of 0 means no cap.
     */
    public int getPreferredHeight() {
        int result = vertical ? getPreferredFretboardWidth() : getPreferredFretboardHeight();
        if (maxHeight > 0) {
            result = Math.min(result, maxHeight);
        }
        return result;
    }

    public int getPreferredWidth() {
        int result = vertical ? getPreferredFretboardHeight() : getPreferredFretboardWidth();
        // As with the height, a maxWidth of 0 means there is no cap.
        if (maxWidth > 0) {
            result = Math.min(result, maxWidth);
        }
        return result;
    }

    public Tuning getTuning() {
        return tuning;
    }

    public int getUnitY() {
        return stringSpacing;
    }

    /**
     * The rectangle is 2 * (nutWidth / 2) wide and centered on x, so an odd nutWidth loses a
     * pixel: 15 draws 14.
     */
    public final void drawNut(int x, int y, int height) {
        paint.setColor(colorForeground);
        int w = nutWidth / 2;
        canvas.drawRect(x - w, y, x + w, y + height, paint);
    }

    /**
     * Non-compact lines start nutWidth left of the origin so they run under the nut. Thickness is
     * stringSpacing / 15, at least 1, cut to ceil(0.65 times) for strings whose index is at least
     * half of stringCount.
     */
    public final void drawStringLine(int y, int strNr, int color) {
        int x1 = compact ? mirrorX(originX) : mirrorX(originX - nutWidth);
        int x2 = mirrorX(originX + fretWidth);
        paint.setColor(color);
        canvas.drawLine(x1, y, x2, y, paint);

        if (!compact) {
            double ratio = ((double) strNr) * 1 / stringCount;
            boolean bass = ratio >= 0.5;

            int iStep = stringSpacing / 15;
            if (iStep < 1) {
                iStep = 1;
            }

            // from base to treble the heavy strings are not painted so thick.
            if (iStep > 1 && bass) {
                iStep = (int) Math.ceil(iStep * 0.65);
            }

            canvas.drawLine(x1, y, x2, y, paint);

            // Extra lines go on both sides for each step below iStep, then one more below past
            // spacing 14 and above past 20. Spacing 45 with iStep 3 gives lines at y, plus or
            // minus 1, 2 and 3: 7 px.
            int i = 0;
            while (++i < iStep) {
                canvas.drawLine(x1, y + i, x2, y + i, paint);
                canvas.drawLine(x1, y - i, x2, y - i, paint);
            }

            if (stringSpacing > 14) {
                canvas.drawLine(x1, y + i, x2, y + i, paint);
                if (stringSpacing > 20) {
                    canvas.drawLine(x1, y - i, x2, y - i, paint);
                }
            }
        }
    }

    /**
     * The x is mirrored back to unmirrored board coordinates first. Left of the origin gives 0,
     * beyond the last column gives -1, otherwise the column index added to firstFret; originX 100,
     * fretSpacing 50, firstFret 3 and x 180 give fret 4.
     */
    public final int getFretAt(int x) {
        x = mirrorX(x);

        if (x < originX) {
            return 0;
        } else if (x > originX + ((lastFret - firstFret + 1) * fretSpacing)) {
            return -1;
        } else {
            return firstFret + ((x - originX) / fretSpacing);
        }
    }

    /**
     * Accepts 0 to stringCount inclusive and returns -1 otherwise. Compact boards return the row
     * top, non-compact ones the row center.
     */
    public final int getFretY(int f) {
        if (f >= 0 && f <= stringCount) {
            int t = fretboardTop + (mapString(f) * stringSpacing);
            return compact ? t : t + stringSpacing / 2;
        } else {
            return -1;
        }
    }

    /**
     * Row center; with fretboardTop 40, spacing 30 and six unreversed strings, string 0 maps to
     * row 5 and gives 40 + 15 + 150 = 205.
     */
    public final int getStringY(int stringNr) {
        return fretboardTop + (stringSpacing / 2) + mapString(stringNr) * stringSpacing;
    }

    /**
     * mapString is its own inverse, so mapping the row index gives the string number back; -1
     * means y is outside the board.
     */
    public final int getStringAt(int y) {
        if (y >= fretboardTop && y <= (fretboardTop + (stringCount * stringSpacing))) {
            return mapString((y - fretboardTop) / stringSpacing);

        }
        return -1;
    }

    /**
     * Order matters: the plug prepares first, then the board, base-fret masks and capo marks, and
     * the plug's foreground last so it lies on top. In vertical mode the canvas is shifted by the
     * view width and turned 90 degrees, so board x runs downward; save and restore keep that local
     * to this pass.
     */
    @Override
    public final void onDraw(Canvas canvas) {

        if (height == 0 || width == 0 || paint == null) {
            return;
        }

        this.canvas = canvas;

        if (vertical) {
            canvas.save();
            canvas.translate(getWidth(), 0);
            canvas.rotate(90);
        }

        if (plug != null) {
            plug.prepareDraw(canvas);
        }

        if (plug == null || !plug.isFretboardHidden()) {
            // The checked color is written into colorForeground, so every later board line in this
            // pass uses it; the unchecked branch sets the color back on the next draw.
            if (isChecked()) {
                colorForeground = colorSelected;
                paint.setColor(colorForeground);

                // Stroke width and style are saved and put back because the same paint is used for
                // fills and text later in this pass.
                float currentStrokeWidth = paint.getStrokeWidth();
                Paint.Style style = paint.getStyle();

                paint.setStrokeWidth(minStrokeWidth);
                paint.setStyle(Paint.Style.STROKE);
                canvas.drawRect(1, 1, width - 1, height - 1, paint);

                paint.setStrokeWidth(currentStrokeWidth);
                paint.setStyle(style);
            } else {
                colorForeground = (compact) ? colorBackgroundInverse : colorLine;
            }

            // The title is drawn at 1.5 times the text size, centered over the fret columns and
            // above the fret numbers, then the paint's typeface and size are set back.
            if (plug != null && ((BaseFretboardPlug) plug).showTitle && plug.getTitle() != null) {
                paint.setColor(colorText);
                paint.setTypeface(Typeface.DEFAULT_BOLD);
                paint.setTextAlign(Paint.Align.CENTER);

                float originalSize = paint.getTextSize();
                paint.setTextSize((int) (originalSize * 1.5));
                int x = (originX + (lastFret - firstFret + 1) * fretSpacing / 2);
                int y = fretboardTop - (int) (digitBounds.height() * (1.3)) - stringSpacing / 4;
                canvas.drawText(plug.getTitle(), mirrorX(x), y, paint);

                paint.setTypeface(Typeface.DEFAULT);
                paint.setTextSize(originalSize);

            }

            // Painting the frets.
            fretWidth = (lastFret - firstFret + 1) * fretSpacing;
            // When room remains, the board edges extend by nutWidth but never past width; originX
            // 80, five frets of 60 and width 400 give 300 + 12 = 312, ending at 392.
            if (!compact && originX + fretWidth < width) {
                fretWidth += nutWidth;
                fretWidth = originX + fretWidth > width ? width - originX : fretWidth;
            }

            // Only non-compact boards get top and bottom edge lines; compact boards use the outer
            // strings as their edges.
            if (!compact) {

                // upper
                paint.setColor(colorForeground);
                canvas.drawLine(mirrorX(originX), fretboardTop, mirrorX(originX + fretWidth), fretboardTop, paint);
                // bottom
                canvas.drawLine(mirrorX(originX), fretboardTop + fretboardHeight, mirrorX(originX + fretWidth), fretboardTop
                        + fretboardHeight, paint);
            }

            int tempY = fretboardTop;
            int tempStartFret = firstFret;

            // Compact fret bars start at the first string center instead of the board top.
            if (compact) {
                tempY += stringSpacing / 2;
            }

            // A nut is drawn only when the range starts at fret 1 and the plug does not hide it;
            // any other start gets a plain fret bar.
            if (tempStartFret == 1) {
                if (plug != null && ((BaseFretboardPlug) plug).hideNut) {
                    drawFretBar(mirrorX(originX), tempY, fretboardHeight);
                } else {
                    drawNut(mirrorX(originX), tempY, fretboardHeight);
                }
            } else {
                drawFretBar(mirrorX(originX), tempY, fretboardHeight);
            }

            // Fret numbers sit a third of markerRadius above the board; compact boards move them
            // down by a quarter of the string spacing.
            int y = fretboardTop - markerRadius / 3;

            int c = 0;
            boolean hasDots = plug != null ? plug.isShowFretDots() : AppContext.getSettings().showFretMarks;

            for (int i = firstFret; i <= lastFret; i++) {

                if (hasDots) {
                    FontBase musicSettings = AppContext.getSettings();
                    // The set of frets with dots is parsed once and cached in the settings.
                    if (musicSettings.dotFrets == null) {
                        musicSettings.dotFrets = new HashSet<>();
                        for (String s : musicSettings.getFretMarkers()) {
                            musicSettings.dotFrets.add(Integer.parseInt(s));
                        }
                    }
                    if (musicSettings.dotFrets.contains(i)) {
                        // c counts columns from firstFret, so the dot sits at the center of that
                        // fret's column.
                        int x = mirrorX(originX + fretSpacing * c + fretSpacing / 2);

                        paint.setColor(colorDot);

                        int tempFretboardTop;
                        tempFretboardTop = fretboardTop + fretboardHeight / 2;
                        if (compact) {
                            tempFretboardTop += stringSpacing / 2;
                        }

                        // Frets divisible by 12 get two dots. With an even string count they are
                        // one spacing either side of the center; with an odd count, half a
                        // spacing.
                        if (i % 12 == 0) {
                            int dis = stringCount % 2 == 0 ? stringSpacing : stringSpacing / 2;

                            canvas.drawCircle(x, tempFretboardTop - dis, markerSize / 5, paint);
                            canvas.drawCircle(x, tempFretboardTop + dis, markerSize / 5, paint);
                        } else {
                            canvas.drawCircle(x, tempFretboardTop, markerSize / 5, paint);
                        }
                    }
                }

                if (plug == null || !((BaseFretboardPlug) plug).hideFretNumbers) {
                    paint.setColor(colorText);
                    paint.setTextAlign(Paint.Align.CENTER);
                    if (compact) {
                        canvas.drawText(Integer.toString(i), mirrorX(originX + fretSpacing * c + fretSpacing / 2), y
                                + (stringSpacing / 4), paint);
                    } else {
                        canvas.drawText(Integer.toString(i), mirrorX(originX + fretSpacing * c + fretSpacing / 2), y, paint);
                    }
                }

                // After each number, the bar at the column's right edge is drawn, so the range
                // ends with a closing bar.
                c++;
                if (compact) {
                    drawFretBar(mirrorX(originX + fretSpacing * c), tempY, fretboardHeight);
                } else {
                    drawFretBar(mirrorX(originX + fretSpacing * c), tempY, fretboardHeight);
                }
            }

            // True when every capo fret lies left of the visible range. A band of at least three 1
            // px lines in the marker color then starts markerSize / 3 left of the origin;
            // markerSize 30 gives 7 lines from origin minus 10 to origin minus 4.
            boolean hasBarre = hasCapo();
            if (hasBarre) {
                int x = originX;
                int w = markerSize / 3;
                int nrOfLines = (markerSize / 4);
                if (nrOfLines < 3) {
                    nrOfLines = 3;
                }
                paint.setColor(colorMarker);
                for (int i = 0; i < nrOfLines; i++) {
                    int ux = mirrorX(x - w + i);
                    canvas.drawLine(ux, tempY, ux, tempY + fretboardHeight, paint);
                }
            }

            // Strings are drawn from the highest index down to 0; dir never changes.
            int acc = stringNames.length - 1;
            int dir = -1;

            for (int i = acc; i >= 0; i += dir) {
                y = getStringY(i);

                drawStringLine(y, i, colorForeground);

                if (plug == null || !((BaseFretboardPlug) plug).hideStringNames) {
                    int color;

                    color = colorText;

                    if (hasBarre) {
                        color = colorMarker;
                    }

                    paint.setColor(print ? colorPrint : color);
                    paint.setTextAlign(Paint.Align.LEFT);
                    String label = plug != null ? plug.getLabelText(i) : null;

                    // A plug label wins. Otherwise a hidden capo shows the note from
                    // getPitchAtFret at firstFret, and the open-string note is the fallback, with
                    // an empty label for an index outside the tuning.
                    if (label == null) {

                        if (hasBarre) {
                            label = NoteNotation.getNoteName(tuning.getPitchAtFret(i, firstFret));
                        } else {

                            int pitch = 0;
                            int[] pitches = ArrayUtil.copy(tuning.strings);

                            if (i >= 0 && i < pitches.length) {
                                pitch = pitches[i];
                                label = NoteNotation.getNoteName(pitch);
                            } else {
                                label = "";
                            }
                        }
                    }

                    // Mirrored names go to the right of the board, shifted by markerSize when the
                    // marker column is shown. Unmirrored, x is the marker-column width plus any
                    // centering shift from recalculateLayout, plus half a digit.
                    int x;
                    if (mirrored) {
                        x = mirrorX(originX - digitWidth * 1.5f);
                        if (plug == null ? true : plug.isShowMarkerColumn()) {
                            x += markerSize;
                        }
                    } else {
                        x = originX - originXBase + digitWidth / 2;
                    }

                    canvas.drawText(label, x, y - (paint.ascent() + paint.descent()) / 2, paint);
                }

                // Always false on compact boards; otherwise the plug decides, or the global
                // showFretLabels setting when there is no plug.
                boolean showingFretLabels = compact ? false : (plug != null ? plug.isShowFretLabels() : AppContext.getSettings().showFretLabels

                        ? !compact : false);

                if (showingFretLabels && tuning != null) {
                    c = 0;
                    // Each visible fret on this string gets the note at its pitch, from the string
                    // base plus the fret number, drawn centered in its column.
                    for (int startFret = firstFret; startFret <= lastFret; startFret++, c++) {
                        String s = NoteNotation.getNoteName(tuning.getStringBase(i) + startFret);
                        drawLabel(s, mirrorX(originX + fretSpacing * c + fretSpacing / 2), y);
                    }
                }
            }

            // For each string with a base fret, the row is painted in the background color from
            // just left of the nut to the base fret's column, hiding the string and the fret bars
            // there. The row borders are then drawn again, and a nut is drawn at the nut-side end
            // when the base fret is in range.
            if (tuning.baseFrets != null) {
                int[] strings = ArrayUtil.copy(tuning.baseFrets);
                for (int j = 0; j < strings.length; j++) {
                    final int baseFret = strings[j];

                    if (baseFret < firstFret) {
                        continue;
                    }

                    // The local fretWidth hides the field and holds the right end of the masked
                    // span: with originX 100, fretSpacing 50, firstFret 1 and base fret 3 it is
                    // 100 + 150 - 1 = 249.
                    int x = originX - nutWidth;
                    int fretWidth;
                    boolean nut;
                    if (baseFret > lastFret) {
                        nut = false;
                        fretWidth = originX + this.fretWidth + 1;
                    } else {
                        fretWidth = baseFret >= firstFret ? originX + (fretSpacing * (baseFret - firstFret + 1)) - 1
                                : originX + (fretSpacing * (lastFret - firstFret + 1)) + 1;
                        nut = baseFret >= firstFret;
                    }

                    // The span starts at the row top and ends one pixel below the next row top, so
                    // it also covers the border line between the two rows.
                    int baseY = fretboardTop + mapString(j) * stringSpacing;
                    int bottomY, h;

                    h = baseY + stringSpacing;

                    bottomY = h + 1;

                    int barrePressY = baseY, barrePressHeight = bottomY;

                    // On compact boards the outer rows are cut back by half a spacing, because the
                    // board ends at the outer string centers rather than at row edges.
                    if (compact) {

                        if (mapString(j) == 0) {
                            barrePressY += stringSpacing / 2 - 1;
                            barrePressHeight += stringSpacing / 2 - 1;
                        } else if (mapString(j) == stringCount - 1) {
                            barrePressY -= stringSpacing / 2;
                            barrePressHeight -= stringSpacing / 2 - 1;
                            if (stringSpacing < 15) {
                                barrePressY++;
                            }
                        } else {
                            barrePressY++;
                            barrePressHeight = h;
                        }

                    }

                    paint.setColor(colorBackground);
                    int barreLabelX;

                    // When mirrored, both ends are mirrored and swapped, so drawRect still gets
                    // its left end first and the nut-side end stays where the nut is.
                    if (mirrored) {
                        barreLabelX = mirrorX(fretWidth);

                        fretWidth = mirrorX(x);
                        x = barreLabelX;
                    }

                    canvas.drawRect(x, barrePressY, fretWidth, barrePressHeight, paint);

                    paint.setColor(colorForeground);

                    // Border lines are left out on the outer rows because the board edge lines
                    // already sit there; the top one is also left out in compact mode.
                    if (!compact && mapString(j) != 0) {
                        canvas.drawLine(x, barrePressY, fretWidth, barrePressY, paint);
                    }

                    if (mapString(j) != stringCount - 1) {
                        canvas.drawLine(x, barrePressHeight, fretWidth, barrePressHeight, paint);
                    }

                    if (nut) {
                        int length = barrePressHeight - barrePressY;
                        if (mirrored) {
                            x = fretWidth;
                        }

                        if (compact) {
                            drawNut(x - 2, barrePressY + (length - 1) / 2, length - 3);
                        } else {
                            drawNut(x, barrePressY, length - 1);
                        }
                    }

                }
            }

            // When every capo entry is equal, one band covers all strings in that fret's column.
            // Otherwise each string gets its own rounded mark that reaches half a spacing plus 2
            // px into the neighboring rows, except at the outer rows.
            if (tuning.hasCapo()) {

                if (plug == null || !((BaseFretboardPlug) plug).hideCapo) {
                    int[] strings = ArrayUtil.copy(tuning.capo);

                    boolean uniCapo = false;

                    if (tuning.capo != null) {
                        uniCapo = true;
                        int capoValue = tuning.capo[0];
                        for (int j = 1; j < tuning.capo.length; j++) {
                            if (capoValue != tuning.capo[j]) {
                                uniCapo = false;
                                break;
                            }
                        }
                    }

                    if (uniCapo) {
                        // The band is drawn only when the capo fret is visible; capo 2 with
                        // firstFret 1 puts it at column 1, centered at originX + 1.5 *
                        // fretSpacing.
                        if (strings[0] >= firstFret && strings[0] <= lastFret) {
                            int bottom, top;
                            int band = strings[0] - firstFret;

                            top = fretboardTop;
                            bottom = top + stringCount * stringSpacing;

                            // Inset from the board edges is a third of the spacing on compact
                            // boards and an eighth otherwise.
                            if (compact) {
                                top += stringSpacing / 3;
                                bottom -= stringSpacing / 3;
                            } else {
                                top += stringSpacing / 8;
                                bottom -= stringSpacing / 8;
                            }

                            int x = mirrorX(originX + fretSpacing * band + fretSpacing / 2);

                            int size = (markerSize / 2);


                            if (compact && size < 3) {
                                size = 3;
                            }

                            dotDrawable.setBounds(x - size + 1, top, x + size - 1, bottom);
                            dotDrawable.draw(canvas);

                            if (!compact) {
                                if (compact ? false : plug == null ? true : plug.isLabelEnabled()) {
                                    if (plug == null || !((BaseFretboardPlug) plug).hideCapoLabels) {
                                        for (int j = strings.length - 1; j >= 0; j--) {
                                            y = getStringY(j);

                                            // Note names inside the band appear only for strings
                                            // where isAboveBaseFrets is true, shifted left by 1 px
                                            // plus a tenth of a digit to sit centered in the
                                            // drawable.
                                            if (tuning.isAboveBaseFrets(j)) {

                                                String noteName = NoteNotation.getNoteName(tuning.getStringBase(j) + strings[j]);

                                                if (StringUtils.isNotEmpty(noteName)) {
                                                    paint.setColor(colorForeground);
                                                    paint.setTextAlign(Paint.Align.CENTER);

                                                    // Centering: 1px for the left edge of the rectangle and
                                                    // 1/10th of the digit width are taken off.
                                                    canvas.drawText(noteName, x - 1 - digitWidth / 10, y - (paint.ascent() + paint.descent()) / 2, paint);
                                                }
                                            }
                                        }
                                    }

                                }
                            }
                        }
                    } else {
                        for (int j = strings.length - 1; j >= 0; j--) {
                            y = getStringY(j);
                            if (strings[j] >= firstFret && strings[j] <= lastFret) {
                                String noteName = null;
                                // c is reused here as the capo fret's column index.
                                c = strings[j] - firstFret;

                                if (tuning.isAboveBaseFrets(j)) {
                                    noteName = NoteNotation.getNoteName(tuning.getStringBase(j) + strings[j]);
                                }

                                int x = mirrorX(originX + fretSpacing * c + fretSpacing / 2);
                                int radius = markerSize / 2;

                                radius = compact ? (radius < 3 ? 3 : radius) : radius;

                                int top = y - radius + 1, bottom = y + radius - 1;
                                if (mapString(j) != 0) {
                                    top = top - stringSpacing / 2 - 2;
                                }

                                if (mapString(j) != stringCount - 1) {
                                    bottom += stringSpacing / 2 + 2;
                                }


                                // The shared capo drawable's corner radius is set again for each
                                // mark, because the band branch leaves it in whatever state it
                                // had.
                                ThemeDrawables.setDrawableRadius(dotDrawable, radius);

                                dotDrawable.setBounds(x - radius + 1, top, x + radius - 1, bottom);
                                dotDrawable.draw(canvas);

                                if (!compact && StringUtils.isNotEmpty(noteName)) {
                                    paint.setColor(colorLabel);
                                    paint.setTextAlign(Paint.Align.CENTER);
                                    canvas.drawText(noteName, x - 1 - digitWidth / 10, y - (paint.ascent() + paint.descent()) / 2, paint);
                                }
                            }
                        }
                    }
                }

            }
        }

        if (plug != null) {
            plug.drawForeground(canvas);
        }

        if (vertical) {
            canvas.restore();
        }
    }

    /**
     * Size is known after layout, so the exclusion rectangle is refreshed to the new bounds.
     */
    @Override
    public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        updateGestureExclusion();
    }

    /**
     * EXACTLY takes the given size. AT_MOST limits the preferred size to the spec and maxWidth,
     * then raises it to minWidth, which is applied last and can exceed the spec: preferred 900,
     * limit 600, minWidth 700 gives 700. UNSPECIFIED uses the preferred size as it is.
     */
    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int preferredWidth, preferredHeight;
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);

        if (widthMode != MeasureSpec.EXACTLY) {
            preferredWidth = getPreferredWidth();
            if (widthMode == MeasureSpec.AT_MOST) {
                preferredWidth = Math.min(preferredWidth, widthSize);
                if (maxWidth > 0) {
                    preferredWidth = Math.min(preferredWidth, maxWidth);
                }
                if (minWidth > 0) {
                    preferredWidth = Math.max(preferredWidth, minWidth);
                }
            }
        } else {
            preferredWidth = widthSize;
        }

        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        if (heightMode != MeasureSpec.EXACTLY) {
            preferredHeight = getPreferredHeight();
            if (heightMode == MeasureSpec.AT_MOST) {
                preferredHeight = Math.min(preferredHeight, heightSize);
                if (maxHeight > 0) {
                    preferredHeight = Math.min(preferredHeight, maxHeight);
                }
                if (minHeight > 0) {
                    preferredHeight = Math.max(preferredHeight, minHeight);
                }
            }
        } else {
            preferredHeight = heightSize;
        }

        setMeasuredDimension(preferredWidth, preferredHeight);
    }

    /**
     * getWidth and getHeight already hold the new size here, which recalculateLayout relies on.
     */
    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        recalculateLayout();
    }

    public final void removeChangeListener(ChangeListener listener) {
        getChangeListeners().remove(listener);
    }

    public final void removeTouchListener(OnTouchListener listener) {
        // Removes from the dispatcher's set directly and then recomputes exclusion, mirroring
        // addTouchListener.
        getOnTouchDispatcher().touchListeners.remove(listener);
        updateGestureExclusion();
    }

    /**
     * Give the drawing row of the string, depending on the string order setting.
     *
     * @param stringNr The original number of the string
     * @return The mapped string.
     */
    public final int mapString(int stringNr) {
        // By default string 0 is drawn in the bottom row: with six strings it maps to row 5.
        // Applying the mapping twice gives the original number back.
        return stringsReversed ? stringNr : (this.stringCount - 1) - stringNr;
    }

    /**
     * Reloads tuning and settings, which also runs a layout, then redraws and refreshes gesture
     * exclusion.
     */
    public final void refresh() {
        updateTuning();
        invalidate();
        updateGestureExclusion();
    }

    /**
     * The bounds rectangles have to exist before updateTuning, because its layout step measures
     * text into digitBounds.
     */
    public final void init() {
        digitBounds = new Rect();
        labelBounds = new Rect();

        minTextSize = 12 * App.settingsStore.displayMetrics.scaledDensity;
        minStrokeWidth = Math.round(App.settingsStore.dpToPx(2));
        updateTuning();
    }

    /**
     * Reflects about the effective width, not getWidth: width 400 maps 100 to 300.
     */
    public final int mirrorX(float x) {
        return (int) (mirrored ? (width - x) : x);
    }

    @Override
    public final boolean isChecked() {
        return checked;
    }

    @Override
    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public void setColorBackgroundInvers(int colorBackgroundInverse) {
        this.colorBackgroundInverse = colorBackgroundInverse;
    }

    public void setColorText(int colorText) {
        this.colorText = colorText;
    }

    public void setDarkBackground(Boolean darkBackground) {
        this.darkBackground = darkBackground;
        updateColors();
        invalidate();
    }

    public void setFretboardViewPlug(FretboardController fretboardViewPlug) {
        plug = fretboardViewPlug;
        updateTuning();
    }

    /**
     * The mode argument is ignored; this only invalidates.
     */
    public void setInvalidate(int mode) {
        invalidate();
    }

    public void setIsBlackWhite(boolean value) {
        blackAndWhite = value;
    }

    /**
     * Print mode changes the palette only when darkBackground is null.
     */
    public void setIsPrint(boolean isPrint) {
        print = isPrint;
        updateColors();
    }

    /**
     * In vertical mode the screen height runs along the board's length, so the hint goes to
     * maxWidthHint. A new layout runs at once.
     */
    public void setMaxHeight(int maxHeight) {
        this.maxHeight = maxHeight;
        if (vertical) {
            maxWidthHint = maxHeight;
        } else {
            maxHeightHint = maxHeight;
        }

        recalculateLayout();
        invalidate();
    }

    public void setMaxWidth(int maxWidth) {
        this.maxWidth = maxWidth;
        if (vertical) {
            maxHeightHint = maxWidth;
        } else {
            maxWidthHint = maxWidth;
        }

        recalculateLayout();
        invalidate();
    }

    public void setMinHeight(int minHeight) {
        this.minHeight = minHeight;
        recalculateLayout();
        invalidate();
    }

    public void setMinWidth(int minWidth) {
        this.minWidth = minWidth;
        recalculateLayout();
        invalidate();
    }

    /**
     * Adds to the dispatcher instead of replacing it, so repeated calls add up listeners.
     */
    @Override
    public void setOnTouchListener(View.OnTouchListener listener) {
        getOnTouchDispatcher().addTouchListener(listener);
        updateGestureExclusion();
    }

    /**
     * Only invalidates; the size hints set earlier keep the orientation they had when they were
     * set.
     */
    public void setVertical(boolean vertical) {
        this.vertical = vertical;
        invalidate();
    }

    @Override
    public final void toggle() {
        checked = !checked;
    }

    public final void clearTouchListeners() {
        getOnTouchDispatcher().touchListeners.clear();
        updateGestureExclusion();
    }

    /**
     * The dispatcher is registered through super, because this class's own setOnTouchListener
     * would add the dispatcher to itself.
     */
    private CompositeTouchListener getOnTouchDispatcher() {
        if (touchDispatcher == null) {
            touchDispatcher = new CompositeTouchListener();
            super.setOnTouchListener(touchDispatcher);
        }
        return touchDispatcher;
    }

    /**
     * One 48 dp unit per string, plus two for margins and one for a title; six strings at density
     * 2 give 8 * 96 = 768 px.
     */
    private int getPreferredFretboardHeight() {
        int strings = stringCount;
        if (plug != null && ((BaseFretboardPlug) plug).showTitle) {
            strings++;
        }

        return (2 + strings) * App.settingsStore.dpToPx(48);
    }

    /**
     * The width when the height is kept fixed.
     */
    private int getPreferredFretboardWidth() {
        return (int) (getPreferredFretboardHeight() * FretboardText.getScaleFactor(stringCount, lastFret - firstFret + 1));
    }

    public final void recalculateLayout() {
        try {
            // Starts from the real view size and applies the unrotated hints as caps.
            height = getHeight();
            width = getWidth();

            if (maxHeightHint > 0 && maxHeightHint < height) {
                height = maxHeightHint;
            }

            if (maxWidthHint > 0 && maxWidthHint < width) {
                width = maxWidthHint;
            }

            // Without a positive size and a plug, layout stops here, leaving paint and spacings as
            // they were.
            boolean initialized = (height > 0 && width > 0) && plug != null;

            if (!initialized) {
                return;
            }

            // The name column gets one extra digit width, or two when appModel.isSolfege() is
            // true.
            int solfegeOffset = 1;
            if (AppModels.appModel.isSolfege()) {
                solfegeOffset = 2;
            }

            // Extra row units kept around the strings for margins: 3 with a title, 1.2 for a small
            // border, 2 otherwise.
            float unitYAddon;
            if (((BaseFretboardPlug) plug).showTitle) {
                unitYAddon = 3.0f;
            } else {
                if (((BaseFretboardPlug) plug).smallBorder) {
                    unitYAddon = 1.2f;
                } else {
                    unitYAddon = 2f;
                }
            }

            int maxPreferredHeight = getPreferredHeight();

            // Try to calculate a height for the line spacing.
            if (height <= maxPreferredHeight && (height != maxPreferredHeight || maxHeightHint > 0)) {
                // A smaller height was requested
                stringSpacing = (int) (height / (stringCount + unitYAddon));
                compact = stringSpacing < compactThreshold;
                markerRadius = Math.min(App.settingsStore.lineHeight, stringSpacing / 2);

            } else {
                markerRadius = App.settingsStore.lineHeight;
                stringSpacing = (int) (maxPreferredHeight / (stringCount + unitYAddon));
            }

            // Frets are 1.5 string spacings minus one: 75 gives 111.
            fretSpacing = (int) (stringSpacing * 1.5) - 1;

            // One unit per visible fret, one for the open area and one more for the name column;
            // twelve frets with names give 14.
            int widthUnits = plug.getVisibleFretCount() + 1;
            if (plug != null ? plug.isShowingNames() : true) {
                widthUnits++;
            }

            // fillHeight grows the spacing into spare height, limited by the width per unit, and
            // only ever grows it.
            if (((BaseFretboardPlug) plug).fillHeight && height > maxPreferredHeight) {
                int spacingHeight = (int) (height / (stringCount + unitYAddon));
                int spacingWidth = (width - 2) / widthUnits;
                int newSpacing = Math.min(spacingHeight, spacingWidth);

                if (newSpacing > stringSpacing) {
                    stringSpacing = newSpacing;
                    fretSpacing = Math.min((int) (newSpacing * 1.5) - 1, spacingWidth);
                    markerRadius = Math.max(markerRadius, stringSpacing * 2 / 5);
                }
            }

            // When the frets overflow the width, cells become square at (width - 2) / widthUnits
            // and then shrink further to fit the height: width 1000 with 14 units gives 71, and 71
            // * 8 = 568 fits in 600.
            if (fretSpacing * widthUnits > width) {
                // Try to switch to "short neck" mode
                fretSpacing = stringSpacing = (width - 2) / widthUnits;
                if ((int) (stringSpacing * (stringCount + unitYAddon)) > height) {
                    stringSpacing = (int) (height / (stringCount + unitYAddon));
                }

                markerRadius = stringSpacing / 2;
            }

            // Consequently, set compact mode if stringSpacing is too small
            compact = stringSpacing < compactThreshold || ((BaseFretboardPlug) plug).forceCompact;

            // A new paint per layout. A text size below minTextSize is raised to at most 1.6 times
            // itself: 20 with a minimum of 36 becomes 32.
            paint = ThemeDrawables.createTextPaint(markerRadius);

            float ts = paint.getTextSize();
            if (minTextSize > ts) {
                paint.setTextSize(Math.min(ts * 1.6f, minTextSize));
            }

            String text = "D";
            digitWidth = (int) paint.measureText(text);
            paint.getTextBounds(text, 0, 1, digitBounds);

            boolean labels = compact ? false : plug == null ? true : plug.isLabelEnabled();

            // With labels the marker is the smallest of two thirds of a fret, one spacing and 5/3
            // of markerRadius; without labels it is 0.9 of the spacing. Either way it is at least
            // two thirds of the smaller spacing: 111, 75 and radius 37 give 61.
            if (labels) {
                markerSize = Math.min(fretSpacing * 2 / 3, stringSpacing);
                markerSize = Math.min(markerSize, markerRadius * 5 / 3);
            } else {
                markerSize = stringSpacing * 9 / 10;
            }
            markerSize = Math.max(markerSize, Math.min(fretSpacing, stringSpacing) * 2 / 3);

            // The left column is 2.5 digit widths plus the name offset when names are shown, else
            // 2 digit widths; the marker column adds one markerSize.
            boolean stringsOnLeft = plug != null ? plug.isShowingNames() : true;
            if (stringsOnLeft) {
                originX = digitWidth * 2 + digitWidth / 2 + (digitWidth * solfegeOffset);
            } else {
                originX = digitWidth * 2;
            }

            originXBase = originX;
            if (plug != null ? plug.isShowMarkerColumn() : true) {
                originX += markerSize;
            }

            // Centers a block of stringCount + addon - 1 rows vertically and puts the board at its
            // bottom: height 600, spacing 75, six strings and addon 2 give 600 - 37 - 450 = 113.
            fretboardTop = height - (height - (int) (stringSpacing * (stringCount + unitYAddon - 1))) / 2
                    - (stringCount * stringSpacing);

            // The plug's first fret defaults to 1, and lastFret covers at least the plug's fret
            // count from there.
            Integer u = plug.getFirstFret();
            if (u == null) {
                u = 1;
            }
            firstFret = u;

            Integer last = plug.getLastFret();

            if (last == null) {
                last = plug.getFretCount();
            }

            lastFret = Math.max(last, firstFret + plug.getFretCount() - 1);

            // Modify first and last-fret according to the display width.
            if (!compact || ((BaseFretboardPlug) plug).extendFrets) {

                int count = Math.min(AppContext.getSettings().fretCount, ((width) - originX) / Math.max(1, fretSpacing));

                if (count > lastFret - firstFret + 1) {
                    if (count >= lastFret) {
                        lastFret = firstFret + count - 1;
                        if (plug.getMaxFretCount() != null && lastFret > plug.getMaxFretCount()) {
                            lastFret = plug.getMaxFretCount();
                        }
                    } else if (firstFret == 1) {
                        lastFret = count;
                    } else {
                        lastFret = firstFret + count - 1;
                    }
                }
            }

            // Captured here, before the caps below change lastFret.
            visibleFretCount = lastFret - firstFret + 1;

            if (lastFret > fretCount) {
                lastFret = fretCount;
            }

            // At least three frets are shown; this runs after the fretCount cap, so it takes
            // precedence over it.
            if (lastFret - firstFret < 2) {
                lastFret = firstFret + 2;
            }

            // A fret offset can only raise firstFret. lastFret is then limited by getMaxFretCount,
            // or widened to keep the earlier visible count.
            if (plug.getFretOffset() != null && plug.getFretOffset() > firstFret) {
                firstFret = plug.getFretOffset();
            }

            if (plug.getFretOffset() != null) {
                if (plug.getMaxFretCount() < lastFret) {
                    lastFret = plug.getMaxFretCount();
                } else if (plug.getMaxFretCount() > lastFret) {
                    lastFret = Math.min(plug.getMaxFretCount(), firstFret + visibleFretCount - 1);
                }
            }

            // When the plug's range starts and ends before the computed one, the window moves left
            // by the smaller of the two gaps: plug 3 to 6 and computed 5 to 10 give a shift of 2,
            // so 3 to 8.
            if (firstFret > 1 && (plug.getFirstFret() != null && plug.getFirstFret() < firstFret) && plug.getLastFret() != null && plug.getLastFret() < lastFret) {
                int adjustment = Math.min((plug.getFirstFret() - firstFret) * -1, (plug.getLastFret() - lastFret) * -1);
                firstFret -= adjustment;
                lastFret -= adjustment;
            }

            fretboardHeight = compact ? stringSpacing * (stringNames.length - 1) : stringSpacing * (stringNames.length);

            // Stretch the frets to fill the available width.
            if (plug.isFillWidth()) {
                int forNote = width - originX;
                int painting = fretSpacing * (lastFret - firstFret + 1);
                if (painting < forNote || painting > forNote) {
                    // fillWidth spreads the space right of the origin evenly across the frets,
                    // with a count of 0 guarded to 1.
                    fretSpacing = forNote / ((lastFret - firstFret + 1) == 0 ? 1 : (lastFret - firstFret + 1));
                }
            }

            int remainingSpace = width - originX;
            // When the space left after the frets is larger than originX, the board is centered:
            // width 1000, originX 100 and 500 px of frets move originX to 250.
            if (remainingSpace - (lastFret - firstFret + 1) * fretSpacing > originX) {
                originX = (originX + remainingSpace - (lastFret - firstFret + 1) * fretSpacing) / 2;
            }
            // The nut width depends on the final fretSpacing, so it is computed only after all
            // spacing changes.
            nutWidth = computeNutWidth();

            Paint textPaint = new Paint(paint);
            // Label text is fitted into a square of 0.65 markerSize, using the plug's sharp label
            // as the sample string.
            int lHeight = (int) (markerSize * 0.65);

            Rect r = new Rect(0, 0, lHeight, lHeight);
            String labelText = plug.getSharpLabel();
            int fitted = App.settingsStore.getFittedTextSize(labelText, r, (int) textPaint.getTextSize());
            labelSize = fitted;

            if (changeListeners != null) {

                // Listeners run over a copy, so they may add or remove listeners while being
                // notified.
                for (ChangeListener listener : new ArrayList<ChangeListener>(getChangeListeners())) {
                    listener.execute();
                }
            }

        } catch (Exception e) {
            App.logger.error(e);
            // Any failure is logged and height is set to 0, so onDraw draws nothing until a later
            // layout succeeds.
            height = 0;
        }
    }

    /**
     * True only when a capo exists and its highest fret lies left of firstFret, which is the case
     * onDraw shows as a band at the nut with names in the marker color.
     */
    public final boolean hasCapo() {

        if (!tuning.hasCapo()) {
            return false;
        }

        return tuning.getMaxCapo() < firstFret;

    }

    /**
     * Rebuild the grid.
     */
    public final void updateTuning() {
        updateColors();

        if (plug != null) {
            tuning = plug.getTuning();
            this.fretCount = AppContext.getSettings().fretCount;
        } else {
            tuning = AppContext.getSettings().getTuning();
            this.fretCount = AppContext.getSettings().fretCount;
        }

        int[] strings = ArrayUtil.copy(tuning.strings);
        String[] stringName = new String[strings.length];
        for (int i = 0; i < strings.length; i++) {
            stringName[i] = NoteNotation.getNoteName(strings[i]);
        }

        this.stringNames = stringName;
        stringCount = tuning.strings.length;

        SettingsStore settings = AppModels.appModel;

        mirrored = settings.mirrorFretboard;
        stringsReversed = settings.reverseStrings;
        useFlats = settings.useFlats;

        // Threshold is three pixels or 2.5 dp per string, whichever is larger: six strings at
        // density 2 give max(18, 30) = 30.
        compactThreshold = Math.max(stringCount * 3,
                App.settingsStore.dpToPx(stringCount * 2.5f));

        recalculateLayout();
    }

    public final void updateColors() {
        colorLine = ThemeDrawables.getThemeColor(App.settingsStore.context, R.attr.colorDivider);
        colorPrint = App.settingsStore.context.getColor(2131099694);
        colorSelected = ThemeDrawables.getThemeColor(App.settingsStore.context, R.attr.themeSelected);
        colorMarker = ThemeDrawables.getThemeColor(App.settingsStore.context, R.attr.colorAlert);
        dotDrawable = App.settingsStore.getTintedDrawableFromAttr(2131231584, R.attr.colorAlert);
        // Print mode with no explicit background uses fixed print colors. An explicit background
        // picks a color pair for it. Otherwise theme attributes are used. A settings dotColor of 0
        // means the dots follow the foreground color.
        if (print && this.darkBackground == null) {
            colorBackground = App.settingsStore.context.getColor(2131101395);
            colorBackgroundInverse = colorPrint;
            colorForeground = App.settingsStore.context.getColor(2131100110);
            colorDot = colorForeground;
            colorText = colorPrint;
            colorLabel = colorText;
        } else {
            if (this.darkBackground != null) {
                colorBackground = App.settingsStore.getThemeColorFor(this.darkBackground);
                colorBackgroundInverse = App.settingsStore.getSecondaryColorFor(this.darkBackground);
                colorForeground = ThemeDrawables.getThemeColor(App.settingsStore.context, R.attr.colorDivider);
                colorText = colorBackgroundInverse;
            } else {
                colorBackgroundInverse = ThemeDrawables.getThemeColor(App.settingsStore.context, R.attr.circleOfFifthView_CircleOfFifthView);
                colorBackground = ThemeDrawables.getThemeColor(App.settingsStore.context, R.attr.themeBackground);
                colorForeground = ThemeDrawables.getThemeColor(App.settingsStore.context, R.attr.colorDivider);
                colorText = ThemeDrawables.getThemeColor(App.settingsStore.context, R.attr.toneCircleView_ToneCircleView);
            }
            colorDot = (AppContext.getSettings().dotColor != 0) ? AppContext.getSettings().dotColor : colorForeground;
            colorLabel = ThemeDrawables.getThemeColor(App.settingsStore.context, R.attr.themeText);
        }
    }

    /**
     * True if touch listeners are registered and all of them are scroll or quiz listeners.
     */
    public final boolean hasOnlyGestureListeners() {
        // ignoreTouchListeners on the plug makes the result false even when the only listeners are
        // scroll or quiz ones.
        if (touchDispatcher != null && !touchDispatcher.touchListeners.isEmpty()) {
            if (plug == null || !((BaseFretboardPlug) plug).ignoreTouchListeners) {
                for (Object listener : Collections.unmodifiableSet(touchDispatcher.touchListeners)) {
                    if (!(listener instanceof ScrollTouchListener) && !(listener instanceof FretboardQuizPainter)) {
                        return false;
                    }
                }
                return true;
            }
        }

        return false;
    }

    /**
     * Exclusion is requested for the whole view when only gesture listeners are attached and the
     * view has a size. Once active, it is cleared with an empty list when that stops being true;
     * the platform call exists only from Android Q on.
     */
    public final void updateGestureExclusion() {
        boolean hasExcludeRect = hasOnlyGestureListeners() && getWidth() > 0 && getHeight() > 0;
        if (hasExcludeRect || gestureExclusionActive) {
            gestureExclusionActive = hasExcludeRect;
            List exclusionRects = (hasExcludeRect) ? Collections.singletonList(new Rect(0, 0, getWidth(), getHeight())) : Collections
                    .emptyList();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                setSystemGestureExclusionRects(exclusionRects);
            }
        }
    }
}
