/*
 * Draws an interactive transposition chart of five stacked rows and turns horizontal drags into
 * semitone offsets. The middle row shows twelve fixed note names, the rows above and below it are
 * three-octave rulers shifted left by the top and bottom offsets, and the outer rows show the
 * major-scale chords that result from each offset. calculateLayout derives every size and
 * rectangle from the view size and the stored TransposeSettings offsets. onDraw paints all rows
 * through helpers that draw into the canvas field it sets. onTouchEvent moves a ruler, rounds its
 * position to a whole key and animates it into place on release, while taps on cached label chords
 * select that chord and open the chord screen.
 */
package de.bravitro.droid.transpose;

import de.bravitro.droid.R;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;

import java.util.Arrays;

import unnamed.AppContext;
import unnamed.App;
import unnamed.AppModels;
import unnamed.AppNavigator;
import unnamed.BaseView;
import unnamed.ChordDef;
import unnamed.FontHolder;
import unnamed.NoteNotation;
import unnamed.NumberUtils;
import unnamed.StringUtils;
import unnamed.ThemeDrawables;
import unnamed.TransposeSettings;
import unnamed.TransposeViewListener;
import unnamed.Utils;

/**
 * Layout fields stay zero until the view has a width; drawing and hit-testing read them as last
 * computed by calculateLayout.
 */
public class TransposeView extends BaseView {

    /**
     * Chord text shown in each of the twelve top-label columns, or null for columns outside the
     * major scale; drawLabels fills it while drawing and onTouchEvent reads it, so taps act on the
     * chords of the last frame drawn.
     */
    public final String[] topLabels = new String[12];
    public final String[] bottomLabels = new String[12];

    public int viewWidth;

    public int viewHeight;

    /**
     * Height of each of the five rows; the chart is five rows tall and centred vertically.
     */
    public int rowHeight;

    /**
     * Radius of the circle drawn behind each label chord, also used as the half width of the tap
     * area of a label.
     */
    public int knobRadius;

    /**
     * Width of one semitone column; the visible chart is twelve keys wide and ruler offsets are
     * counted in these keys.
     */
    public int keyWidth;

    public int textSize;

    public int tickLength;

    /**
     * Vertical gap between a row edge and its text: half of what remains of rowHeight after
     * textHeight.
     */
    public int padding;

    public TransposeViewListener listener;

    public final Drawable rulerDrawable;

    public final Drawable knobDrawable;

    public final Rect textBounds = new Rect();

    public final Path tickPath = new Path();

    public final Paint textPaint;

    public final Paint labelPaint;

    public final int noteColor;

    public final int accentColor;

    public final int rulerTextColor;

    public final int tickColor;

    public final Rect topRuler = new Rect();

    public final Rect bottomRuler = new Rect();

    public final Rect rulerArea = new Rect();

    public final Rect topRow = new Rect();

    public final Rect bottomRow = new Rect();

    /**
     * Set at the start of onDraw; drawLabels, drawRuler and drawTick draw into it, so they only
     * make sense while onDraw runs.
     */
    public Canvas canvas;

    /**
     * Drives setRulerTopAnimationNewLeft, which ObjectAnimator finds by reflection from the
     * property name "rulerTopAnimationNewLeft".
     */
    public ObjectAnimator topAnimator;

    public ObjectAnimator bottomAnimator;

    /**
     * True from an ACTION_DOWN on a ruler until the gesture ends; draggingTop tells which ruler
     * moves.
     */
    public boolean dragging = false;

    public boolean draggingTop = false;

    /**
     * X of the previous touch event, not of the initial down, so each move shifts the ruler by the
     * delta since the last event.
     */
    public int touchStartX;

    /**
     * Number of keys the top ruler is shifted left of the ruler area; while a drag keeps the
     * 36-key ruler over the 12-key area it lies between 0 and 24.
     */
    public int topOffset;

    public int bottomOffset;

    public int textHeight;

    /**
     * Resolves drawables, paints and theme colours once; the calculateLayout call at the end
     * returns at once while the view has no width yet, so sizes are computed on a later call.
     */
    public TransposeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        rulerDrawable = App.settingsStore.getDrawableById(2131231927);
        knobDrawable = App.settingsStore.getAttrDrawable(R.attr.thumbSelected);

        App.settingsStore.getTintedDrawableFromAttr(2131230861, R.attr.appAccentColor);
        App.settingsStore.getTintedDrawableFromAttr(2131230861, R.attr.themeSelected);
        App.settingsStore.getTintedDrawableFromAttr(2131230861, R.attr.appIconColor);
        textPaint = ThemeDrawables.createTextPaint(textSize);
        textPaint.setAntiAlias(true);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setStrokeWidth(1);

        // labelPaint uses the shared symbol font, created on first use, and draws the split
        // enharmonic letters in drawRuler.
        labelPaint = ThemeDrawables.createTextPaint(App.settingsStore.textSize);
        if (App.symbolFont == null) {
            App.symbolFont = new FontHolder(App.context);
        }
        labelPaint.setTypeface((Typeface) App.symbolFont.typeface);
        labelPaint.setAntiAlias(true);
        labelPaint.setTextAlign(Paint.Align.CENTER);
        labelPaint.setStrokeWidth(1);

        noteColor = ThemeDrawables.getThemeColor(App.settingsStore.context, R.attr.toneCircleView_ToneCircleView);
        accentColor = ThemeDrawables.getThemeColor(App.settingsStore.context, R.attr.themeText);
        rulerTextColor = App.settingsStore.context.getColor(2131099694);
        tickColor = App.settingsStore.context.getColor(2131101395);
        topOffset = 0;
        bottomOffset = 0;

        calculateLayout();
    }

    /**
     * Tests only the vertical extent with both edges inclusive, so a touch on a boundary shared by
     * two rows matches whichever row is tested first.
     */
    public static boolean isYInRange(int touchY, Rect rect) {
        return touchY >= rect.top && touchY <= rect.bottom;
    }

    @Override
    public final void calculateLayout() {
        if (getWidth() == 0) {
            return;
        }
        viewWidth = getWidth();
        viewHeight = getHeight();
        // Text size is fitted first because key width, row height and knob size below are derived
        // from the measured text.
        fitTextSize(App.settingsStore.largeTextSize);

        // key width: at least 50 dp and wide enough for "VII"
        int preferredKeyWidth = (int) Math.max(App.settingsStore.dpToPx(50), textPaint.measureText("VII"));
        // realKeyWidth is the number of preferred-width keys that fit. Example: a 2400 px view
        // with 150 px keys fits 16, so keys stay 150 px and borderX is (2400 - 1800) / 2 = 300; a
        // 1080 px view fits only 7, so keys shrink to 90 px and borderX is 0.
        int realKeyWidth = viewWidth / preferredKeyWidth;
        if (realKeyWidth >= 12) {
            keyWidth = preferredKeyWidth;
        } else {
            keyWidth = viewWidth / 12;
        }
        int borderX = (viewWidth - keyWidth * 12) / 2;

        // Rows are capped at four text heights each. Example: textHeight 30 gives preferredHeight
        // 600; a 900 px view then gets rowHeight 120 and yBorder 150, while a 500 px view gets
        // rowHeight 100 and yBorder 0.
        int preferredHeight = textHeight * 20;
        if (viewHeight > preferredHeight) {
            rowHeight = preferredHeight / 5;
        } else {
            rowHeight = viewHeight / 5;
        }
        int yBorder = (viewHeight - 5 * rowHeight) / 2;

        int textHeight = this.textHeight;
        padding = (rowHeight - textHeight) / 2;
        tickLength = Math.min((rowHeight - textHeight) / 4, App.settingsStore.dpToPx(8));
        // The knob must fit within 1.5 text heights, half a key and the part of the row left
        // between two ticks. Example: rowHeight 120, textHeight 30, keyWidth 90 and tickLength 22
        // give min(45, 45) = 45, then min(45, 38) = 38.
        knobRadius = Math.min(
                (int) Math.min(rowHeight, 1.5F * textHeight),
                keyWidth / 2);
        knobRadius = Math.min(
                knobRadius,
                (rowHeight - (tickLength * 2)) / 2);

        // The ruler area is the fixed middle row, twelve keys wide; rulers and label rows are
        // aligned to it horizontally.
        rulerArea.left = borderX;
        rulerArea.right = viewWidth - borderX;
        rulerArea.top = yBorder + 2 * rowHeight;
        rulerArea.bottom = rulerArea.top + rowHeight;

        // Offsets are reloaded from settings on every layout, so a dragged offset not yet saved is
        // replaced by the stored one whenever the layout is recomputed.
        topOffset = AppModels.getTranspose().topOffset;
        bottomOffset = AppModels.getTranspose().bottomOffset;

        // Each ruler spans 36 keys and is shifted left by its offset in keys; offset 3 with 90 px
        // keys starts it 270 px left of the ruler area, so its fourth note sits over the first
        // column.
        topRuler.left = rulerArea.left - topOffset * keyWidth;
        topRuler.right = topRuler.left + keyWidth * 12 * 3;
        topRuler.top = yBorder + rowHeight;
        topRuler.bottom = topRuler.top + rowHeight;

        bottomRuler.left = rulerArea.left - bottomOffset * keyWidth;
        bottomRuler.right = bottomRuler.left + keyWidth * 12 * 3;
        bottomRuler.top = yBorder + 3 * rowHeight;
        bottomRuler.bottom = bottomRuler.top + rowHeight;

        topRow.left = rulerArea.left;
        topRow.right = rulerArea.right;
        topRow.top = yBorder;
        topRow.bottom = topRow.top + rowHeight;

        bottomRow.left = rulerArea.left;
        bottomRow.right = rulerArea.right;
        bottomRow.top = yBorder + 4 * rowHeight;
        bottomRow.bottom = bottomRow.top + rowHeight;
    }

    /**
     * Lowers the size by 2 per recursive call until twelve widths of "VII" fit in viewWidth, then
     * keeps that size and the height of "VII" as textHeight. Example: if "VII" measures 100 px in
     * a 1080 px view, 1200 exceeds 1080 and the next try is 2 smaller.
     */
    public final void fitTextSize(int newTextSize) {
        textPaint.setTextSize(newTextSize);
        // shrink until twelve times "VII" fits into the view width
        textPaint.getTextBounds("VII", 0, 3, textBounds);
        if (textBounds.width() * 12 > viewWidth) {
            fitTextSize(newTextSize - 2);
        } else {
            textSize = newTextSize;
            textHeight = textBounds.height();
        }
    }

    /**
     * refresh and redraw both recompute the layout, which also reloads the stored offsets, before
     * asking for a repaint.
     */
    @Override
    public final void refresh() {
        calculateLayout();
        invalidate();
    }

    @Override
    public final void redraw() {
        calculateLayout();
        invalidate();
    }

    /**
     * Fetches the settings object again before each save and writes the bottom offset, then the
     * top offset, each with its own save call.
     */
    @Override
    public final void saveSettings() {
        TransposeSettings settings = AppModels.getTranspose();
        settings.bottomOffset = bottomOffset;
        settings.save(null);
        settings = AppModels.getTranspose();
        settings.topOffset = topOffset;
        settings.save(null);
    }

    @Override
    public int getPreferredHeight() {
        return App.settingsStore.dpToPx(300);
    }

    @Override
    public int getPreferredWidth() {
        // Measured with whatever text size textPaint holds at that moment, which the drawing
        // methods keep changing.
        return (int) textPaint.measureText("VII");
    }

    @Override
    public final void onDraw(Canvas canvas) {
        // Nothing is drawn until the view has a width, because calculateLayout produces no
        // rectangles before then.
        if (getWidth() == 0) {
            return;
        }
        this.canvas = canvas;

        // draw TransposeView
        // first draw top letters
        drawLabels(topRow, true);

        // second draw top row ruler
        drawRuler(topRuler);

        // third draw respective notes
        Paint paint = textPaint;
        paint.setTextSize(textSize);
        int baselineY = rulerArea.bottom - padding;
        int x = rulerArea.left + keyWidth / 2;
        // Each of the twelve fixed columns draws its note name; a column without a name gets a
        // vertical line, except column 6, which shows the knob with the semitone distance between
        // the rulers.
        for (int index = 0; index < 12; index++) {
            paint.setColor(noteColor);

            // empty names get a thin vertical line
            String note = NoteNotation.SOURCE_NAMES[index];
            if (StringUtils.isNullOrEmpty(note)) {
                if (index == 6) {
                    // distance in semitones between both rulers
                    int offset = (bottomOffset - topOffset) % 12;
                    if (offset < 0) {
                        offset += 12;
                    }
                    // This local radius is half the row minus the larger of 23 % of the row and
                    // half the padding, independent of the knobRadius field.
                    int knobRadius = rowHeight / 2 - Math.max((int) (rowHeight * 0.23),
                            padding / 2);
                    ThemeDrawables.drawCenteredDrawable(this.canvas, x,
                            rulerArea.bottom - (rowHeight / 2), knobRadius, knobDrawable);
                    paint.setColor(accentColor);
                    this.canvas.drawText(String.valueOf(offset), x, baselineY, paint);

                } else {
                    this.canvas.drawLine(x, rulerArea.top + padding, x,
                            rulerArea.bottom - padding, textPaint);
                }
            } else {
                this.canvas.drawText(note, x, baselineY, paint);
            }
            // Ticks point inward from the top and bottom edges of the middle row at every column.
            drawTick(x, rulerArea.top, noteColor, true);
            drawTick(x, rulerArea.bottom, noteColor, false);
            x += keyWidth;
        }

        // fourth draw a ruler
        drawRuler(bottomRuler);

        // fifth draw bottom letters
        drawLabels(bottomRow, false);
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        // Touches are classified by row: a down on a ruler starts a drag, a down on a label row is
        // a tap, and the release snaps the dragged ruler. Returning true for a down keeps the rest
        // of the gesture coming to this view; only downs and active drag moves return true.
        final int actionMasked = event.getAction() & MotionEvent.ACTION_MASK;
        int touchX = (int) event.getX();
        int touchY = (int) event.getY();

        Rect targetRect;
        if (actionMasked == MotionEvent.ACTION_UP
                || actionMasked == MotionEvent.ACTION_CANCEL
                || actionMasked == MotionEvent.ACTION_OUTSIDE) {
            // On release the ruler is animated over 500 ms from where the finger left it to the
            // position of its rounded offset; if it already sits there no animator starts.
            if (dragging) {
                dragging = false;
                if (draggingTop) {
                    int destLeft = rulerArea.left - keyWidth * topOffset;
                    if (destLeft != topRuler.left) {
                        if (topAnimator != null) {
                            // Ending a running animator jumps it to its end value first, so two
                            // animators never move the same ruler at once.
                            topAnimator.end();
                        }
                        topAnimator = ObjectAnimator.ofInt(this, "rulerTopAnimationNewLeft",
                                topRuler.left, destLeft);
                        topAnimator.setDuration(500);
                        topAnimator.start();
                    }
                } else {
                    int destLeft = rulerArea.left - keyWidth * bottomOffset;
                    if (destLeft != bottomRuler.left) {
                        if (bottomAnimator != null) {
                            bottomAnimator.end();
                        }
                        bottomAnimator = ObjectAnimator.ofInt(this, "rulerBottomAnimationNewLeft",
                                bottomRuler.left, destLeft);
                        bottomAnimator.setDuration(500);
                        bottomAnimator.start();
                    }
                }
            }
        } else if (actionMasked == MotionEvent.ACTION_DOWN) {
            if (isYInRange(touchY, topRuler)) {
                if (topAnimator != null) {
                    // A down during a snap animation ends it, placing the ruler at its snapped
                    // position before the new drag measures from it.
                    topAnimator.end();
                    topAnimator = null;
                }
                dragging = true;
                draggingTop = true;
                touchStartX = touchX;
            } else if (isYInRange(touchY, bottomRuler)) {
                if (bottomAnimator != null) {
                    bottomAnimator.end();
                    bottomAnimator = null;
                }
                dragging = true;
                draggingTop = false;
                touchStartX = touchX;
            } else if (isYInRange(touchY, topRow) || isYInRange(touchY, bottomRow)) {
                dragging = false;
                if (listener != null) {
                    // Each column's tap box spans the knob diameter around the column centre, so a
                    // tap between two knobs hits nothing.
                    int left = topRow.left + keyWidth / 2 - knobRadius;
                    int right = left + knobRadius * 2;
                    for (int index = 0; index < 12; index++) {
                        if (touchX >= left && touchX <= right) {
                            // Only the band inside the padding of a label row counts, and only a
                            // non-null cached chord, that is a major-scale column, opens the chord
                            // screen.
                            if (touchY >= topRow.top + padding && touchY <= topRow.bottom - padding) {
                                // Base note was clicked
                                String chord = topLabels[index];
                                if (chord != null) {
                                    // The listener is cast to TransposeActivity and handed to
                                    // AppNavigator.openChords; a listener of any other type fails
                                    // the cast.
                                    TransposeActivity l = (TransposeActivity) listener;
                                    String displayChord = NoteNotation.toDisplayChord(chord);
                                    ChordDef b = new ChordDef(displayChord);
                                    AppContext.getInstrument().setChord(b);
                                    AppNavigator.openChords(l);
                                }
                            } else if (touchY >= bottomRow.top + padding
                                    && touchY <= bottomRow.bottom - padding) {
                                // Transposed note was clicked
                                String chord = bottomLabels[index];
                                if (chord != null) {
                                    TransposeActivity l = (TransposeActivity) listener;
                                    String displayChord = NoteNotation.toDisplayChord(chord);
                                    ChordDef b = new ChordDef(displayChord);
                                    AppContext.getInstrument().setChord(b);
                                    AppNavigator.openChords(l);
                                }
                            }
                        }
                        left += keyWidth;
                        right += keyWidth;
                    }
                }
            } else {
                dragging = false;
            }
            return true;
        } else if (actionMasked == MotionEvent.ACTION_MOVE) {
            if (dragging) {
                targetRect = draggingTop ? topRuler : bottomRuler;
                int dx = touchX - touchStartX;
                // The step is clamped so the 36-key ruler keeps covering the ruler area: its left
                // edge never moves right of rulerArea.left and its right edge never left of
                // rulerArea.right.
                if (dx > 0) {
                    dx = Math.min(dx, rulerArea.left - targetRect.left);
                } else {
                    dx = Math.max(dx, rulerArea.right - targetRect.right);
                }
                targetRect.left += dx;
                targetRect.right += dx;

                // The offset is the ruler's shift in keys rounded to the nearest key. Example:
                // keyWidth 90 and a shift of 250 px give (250 + 45) / 90 = 3.
                dx = rulerArea.left - targetRect.left;
                dx = (dx + keyWidth / 2) / keyWidth;
                if (draggingTop) {
                    topOffset = dx;
                } else {
                    bottomOffset = dx;
                }

                postInvalidate();

                touchStartX = touchX;
                return true;
            }
        }
        return false;
    }

    /**
     * Draws a knob and chord for each major-scale column of a label row and records that chord for
     * taps; every other column has its cached chord cleared, so the cache matches the last
     * drawing.
     */
    public final void drawLabels(final Rect labelRect, boolean isTopLabel) {
        int x = labelRect.left + keyWidth / 2;
        int y = labelRect.bottom - rowHeight / 2;

        // prepare data
        Rect targetRect = new Rect();
        // The text size is fitted so the sample "Gm#" fits in a square 80 % of the knob diameter.
        targetRect.bottom = targetRect.right = (int) (0.8f * (2 * knobRadius));
        float newTextSize = App.settingsStore.getFittedTextSize("Gm#", targetRect, textSize);
        Paint paint = textPaint;
        paint.setTextSize(newTextSize);
        // Moving the baseline by half of ascent plus descent centres the glyphs vertically on y,
        // the middle of the row.
        int baselineY = y - (int) ((paint.descent() + paint.ascent()) / 2f);
        String chord;

        // position of index within the major scale, negative if not contained
        int startIndex;
        int offset = isTopLabel ? topOffset : bottomOffset;

        for (int index = 0; index < 12; index++) {
            // Binary search requires NumberUtils.MAJOR_SCALE to be sorted ascending; a negative
            // result means the column is not on the major scale.
            startIndex = Arrays.binarySearch(NumberUtils.MAJOR_SCALE, index);
            if (startIndex >= 0) {
                // draw note and graphical appropriate to the note, first the ticks
                if (isTopLabel) {
                    drawTick(x, labelRect.bottom, noteColor, false);
                } else {
                    drawTick(x, labelRect.top, noteColor, true);
                }
                // next get note and suffix and chord to draw
                String suffix = NumberUtils.SUFFIXES[startIndex];
                // The column shows the note offset semitones above its own index, wrapped into 0
                // to 11. Example: offset 5 in column 9 gives note 14 % 12 = 2.
                int noteIndex = (offset + index) % 12;
                if (noteIndex < 0) {
                    noteIndex += 12;
                }
                String note = NoteNotation.getNoteName(noteIndex);
                chord = Utils.concatStrings(note, suffix);
                int westernIndex = NoteNotation.getWesternIndex(note);
                // The knob drawable and the text colour are both looked up by the note's western
                // index.
                Drawable knobDrawable = App.settingsStore.getIconDrawable(100, westernIndex);
                paint.setColor(App.settingsStore.getIconColor(100, westernIndex));
                ThemeDrawables.drawCenteredDrawable(this.canvas, x,
                        labelRect.top + rowHeight / 2, knobRadius, knobDrawable);
                this.canvas.drawText(chord, x, baselineY, paint);
                // save chord for click
                if (isTopLabel) {
                    topLabels[index] = chord;
                } else {
                    bottomLabels[index] = chord;
                }
            } else {
                // erase chord used for clicks
                if (isTopLabel) {
                    topLabels[index] = null;
                } else {
                    bottomLabels[index] = null;
                }
            }
            x += keyWidth;
        }
    }

    /**
     * Draws a filled triangle with its tip at (x, y) and its base tickLength away, below when down
     * is true and above otherwise; the base is half tickLength wide. It changes colour and style
     * of the shared textPaint.
     */
    public final void drawTick(int x, int y, int color, boolean down) {
        // draw little triangle
        Paint.Style style = Paint.Style.FILL_AND_STROKE;
        Paint paint = textPaint;
        paint.setStyle(style);
        paint.setColor(color);
        Path path = tickPath;
        path.reset();
        path.moveTo(x, y);
        int length = tickLength;
        if (down) {
            y += length;
        } else {
            y -= length;
        }
        path.lineTo(x + length / 4, y);
        path.lineTo(x - length / 4, y);
        this.canvas.drawPath(path, paint);
    }

    // WARNING: don't delete, reflection will then fail
    public void setRulerBottomAnimationNewLeft(int newLeft) {
        // Moves both edges by the same amount so the ruler keeps its 36-key width; each animation
        // frame calls it with the interpolated left edge.
        if (newLeft != bottomRuler.left) {
            int xDiff = newLeft - bottomRuler.left;
            bottomRuler.left = bottomRuler.left + xDiff;
            bottomRuler.right = bottomRuler.right + xDiff;

            invalidate();
        }
    }

    // WARNING: don't delete, reflection will then fail
    public void setRulerTopAnimationNewLeft(int newLeft) {
        if (newLeft != topRuler.left) {
            int xDiff = newLeft - topRuler.left;
            topRuler.left = topRuler.left + xDiff;
            topRuler.right = topRuler.right + xDiff;

            invalidate();
        }
    }

    public void setTransposeViewListener(TransposeViewListener listener) {
        this.listener = listener;
    }

    /**
     * Paints the ruler background stretched over the ruler rectangle, then 36 note names, one per
     * key starting half a key from ruler.left, with ticks on both edges.
     */
    public final void drawRuler(final Rect ruler) {
        int x;
        int baselineY;
        rulerDrawable.setBounds(ruler.left, ruler.top, ruler.right, ruler.bottom);
        rulerDrawable.draw(canvas);

        String b = String.valueOf('B');
        String flat = String.valueOf('b');
        float size2 = 1.5f;
        int bHeight;

        // With both enharmonics shown a note name of three characters is drawn in split form,
        // otherwise one of two characters.
        int currentEnharmonicViewMode = AppModels.appModel.showsBothEnharmonics() ? 2 : 1;
        Rect targetRect = new Rect();
        float size = textSize;
        Paint paint = textPaint;
        Paint paint2 = labelPaint;
        paint.setTextSize(size);
        // The slash's height and half width position the two letters drawn around it.
        paint.getTextBounds("/", 0, "/".length(), targetRect);
        int slashHeight = targetRect.height();
        int slashWidth2 = targetRect.width() / 2;
        paint2.setTextSize(size * size2);
        paint2.getTextBounds(flat, 0, "b".length(), targetRect);
        paint2.setColor(rulerTextColor);
        bHeight = targetRect.height();
        baselineY = ruler.bottom - padding;

        x = ruler.left + keyWidth / 2;

        // the ruler spans three octaves
        for (int index = 0; index < 36; index++) {
            paint.setColor(rulerTextColor);
            String note = NoteNotation.getNoteName(index);
            if (note.length() == currentEnharmonicViewMode + 1) {
                // enharmonic note: draw slash and both letters individually
                this.canvas.drawText("/", x, baselineY, paint);
                paint2.setTextAlign(Paint.Align.RIGHT);
                this.canvas.drawText(b, x - slashWidth2, baselineY, paint2);
                paint2.setTextAlign(Paint.Align.LEFT);
                // The lowercase letter is raised by the slash height minus its own height, which
                // puts its top level with the top of the slash.
                this.canvas.drawText(flat, x + slashWidth2, baselineY - slashHeight + bHeight,
                        paint2);
            } else {
                // "Normal" note
                this.canvas.drawText(note, x, baselineY, paint);
            }
            // draw some thin vertical lines
            this.drawTick(x, ruler.top, tickColor, true);
            this.drawTick(x, ruler.bottom, tickColor, false);

            x += keyWidth;
        }
    }

}
