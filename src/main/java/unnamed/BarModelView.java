/*
 * Draws a bar as a header line, with its name and an optional repeat count, above a grid of chord
 * bitmaps, and lets the user toggle override chords by tapping them. recalcLayout derives the
 * gaps, row count and text height from the view size. onDraw and onTouchEvent both rely on those
 * values, which stay stale until the view has a width and the bitmap cache is loaded. Selection
 * state is written straight into the BeatEditorFragment behind the listener.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.MotionEvent;

public final class BarModelView extends BaseView {
    public BarModelViewListener barModelViewListener;
    public Bar barModel;
    public int cellSize;
    public int horizontalGap;
    public int verticalGap;
    public int columnCount;
    public int rowCount;
    public int topMargin;
    public int sidePadding;
    public int textHeight;
    public Bitmap countIcon;
    /**
     * Index of the chord cell drawn with a border while checked; -1 means none.
     */
    public int selectedIndex;
    public boolean checked;
    public int textColor;
    public int highlightColor;
    public Paint paint;
    public BitmapCache bitmapCache;

    public BarModelView(final Context context) {
        super(context);
    }

    public BarModelViewListener getBarModelViewListener() {
        return barModelViewListener;
    }

    @Override
    public int getPreferredHeight() {
        // Rows needed for all chords, or one when no bar is set; e.g. 6 chords in 4 columns gives
        // ceil(1.5) = 2 rows, each adding half a top margin plus a cell.
        final int rows = barModel != null ? (int) Math.ceil(barModel.chords.length * 1.0 / columnCount) : 1;
        return rows * topMargin / 2 + rows * cellSize + topMargin;
    }

    @Override
    public int getPreferredWidth() {
        // Sized for four cells whatever columnCount is.
        return 4 * cellSize + sidePadding * 2;
    }

    public int getRows() {
        return rowCount;
    }

    @Override
    public final void onDraw(Canvas canvas) {
        final BitmapCache bc = bitmapCache;
        final int width = cellSize;
        int left = sidePadding;

        // Nothing can be drawn until a bar is set, the view is laid out and the cache has its
        // bitmaps.
        if (barModel == null || getWidth() <= 0) {
            return;
        }

        if (!bc.loaded) {
            return;
        }

        if (checked) {
            drawHighlightBorder(canvas, 1, 1, getWidth() - 1, getHeight() - 1);
        }

        // Centres the text baseline in the header band: textHeight 10 and topMargin 40 put it at
        // 10 + 15 = 25.
        final int textY = textHeight + (topMargin - textHeight) / 2;
        paint.setColor(textColor);
        paint.setTextAlign(Paint.Align.LEFT);
        canvas.drawText(barModel.name, left, textY, paint);

        if (barModel.repeatCount > 0) {
            // The count icon sits at the right edge, and its number is right-aligned just left of
            // it.
            left = getWidth() - topMargin - sidePadding;
            canvas.drawBitmap(countIcon, left, 0f, paint);

            paint.setTextAlign(Paint.Align.RIGHT);

            canvas.drawText(barModel.repeatCount + "",
                    left - sidePadding, textY, paint);
        }

        int mi = 0;
        int c;
        int r;
        int top = topMargin;

        for (r = 0; r < rowCount; r++) {
            left = horizontalGap;
            for (c = 0; c < columnCount; c++) {
                // An override chord at a position replaces the bar's chord there.
                final Chord chord = barModel.overrideChords[mi] != null ? barModel.overrideChords[mi] : barModel.chords[mi];

                final Bitmap bm = bc.getBitmap(chord, false);
                if (bm == null) {
                    App.logger.warn("Bitmap was null");
                    // A missing bitmap stops the whole grid, so later cells stay undrawn.
                    return;
                }
                canvas.drawBitmap(bm, left, top, paint);
                if (checked && mi == selectedIndex) {
                    drawHighlightBorder(canvas, left, top, left + width, top + width);
                }
                // Stops once every chord is drawn, so a partly filled last row ends early.
                if (++mi == barModel.chords.length) {
                    return;
                }
                left += horizontalGap + width;
            }
            top += verticalGap + width;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        final int width = cellSize;
        int x, y;

        if (!checked || barModelViewListener == null) {
            return super.onTouchEvent(event);
        }
        x = (int) event.getX();
        y = (int) event.getY();

        // Down (0) and move (2) are consumed and cancel (3) is rejected; only other actions, such
        // as up, reach the hit test below.
        switch (event.getAction()) {
            case 0:
            case 2:
                return true;

            case 3:
                return false;

            default:
        }

        // Taps in the header band only act near the count icon, within two icon widths of the
        // right edge.
        if (y >= 0 && y <= topMargin) {
            if (x > getWidth() - countIcon.getWidth() * 2) {
                ((BeatEditorFragment) barModelViewListener).showBeatPicker();
            }
            return true;
        }

        if (x <= sidePadding) {
            selectBar(0);
            return true;
        }

        // Column is capped at the last column; overflow past the last chord is caught by the range
        // check below.
        x = Math.min(x / (width + horizontalGap), columnCount - 1);

        // Row index; with cellSize 50, verticalGap 10 and topMargin 40, y = 110 gives row 1, and
        // with 60-pixel columns x = 130 gives column 2, so four columns give index 2 + 1 * 4 = 6.
        y = (y - topMargin) / (width + verticalGap);

        if (y > 0) {
            x += y * columnCount;
        }

        if (x < 0 || x >= barModel.chords.length) {
            return true;
        }

        selectBar(x);

        return true;
    }

    /**
     * Positions past the last chord clear the selection. Then, on the bar under the fragment's
     * cursor, an existing override at the position is removed; otherwise the chord picked on the
     * fretboard becomes the override. Finally the adapter is told to redraw.
     */
    public final void selectBar(int position) {
        if (position < barModel.chords.length) {
            selectedIndex = position;
        } else {
            selectedIndex = -1;
        }
        final BarModelViewListener listener = barModelViewListener;
        if (listener != null) {
            final BeatEditorFragment beatEditorFragment = (BeatEditorFragment) listener;
            beatEditorFragment.selectedPosition = selectedIndex;

            beatEditorFragment.cursorIndex = beatEditorFragment.beatAdapter.source;

            App.logger.debug("beatSelected: "
                    + selectedIndex + " on lastSelectionBarModel " + beatEditorFragment.cursorIndex);

            final Bar bar = (Bar) beatEditorFragment.chords.get(beatEditorFragment.cursorIndex);

            if (ArrayUtils.isValidIndex(selectedIndex, bar.overrideChords)
                    && bar.overrideChords[selectedIndex] != null) {
                bar.setOverrideChord(selectedIndex, null);
            } else {
                final ChordInstance si = beatEditorFragment.activity.getChordSelection().find(beatEditorFragment.fretboardAdapter.getSelectedItem());
                if (si != null) {
                    bar.setOverrideChord(selectedIndex, si.chord);
                } else {
                    App.logger.warn("No chord selected");
                }
            }
            beatEditorFragment.beatAdapter.notifyDataSetChanged();
        }
    }

    // handles a change of the row count
    public void setBarModel(Bar barModel) {
        // No previous bar counts as zero rows, so the first bar requests layout whenever
        // recalcLayout yields rows.
        int oldRowCount = this.barModel != null ? rowCount : 0;
        this.barModel = barModel;

        recalcLayout();

        // if row count has changed, request new layout
        if (rowCount != oldRowCount) {
            requestLayout();
        }
    }

    @Override
    public final void recalcLayout() {
        final int width = cellSize;
        if (barModel == null || getWidth() <= 0) {
            return;
        }
        final BitmapCache bc = bitmapCache;
        if (!bc.loaded) {
            return;
        }
        // recalculate values
        horizontalGap = (getWidth() - sidePadding * 2 - columnCount * width) / (columnCount + 1);
        rowCount = (int) Math.ceil(barModel.chords.length * 1.0 / columnCount);
        // Leftover height is split the same way over rowCount + 1 gaps.
        verticalGap = (getHeight() - topMargin - rowCount * width) / (rowCount + 1);
        Rect bounds = new Rect();
        // Measures a capital letter to get the height onDraw uses to centre the header text.
        paint.getTextBounds("X", 0, 1, bounds);
        textHeight = bounds.height();
    }

    public void setBarModelViewListener(BarModelViewListener imp) {
        // accepts null for no listener
        barModelViewListener = imp;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
        // Unchecking drops the selection, so rechecking later shows no old cell border.
        if (!checked) {
            selectedIndex = -1;
        }
    }

    public final void drawHighlightBorder(final Canvas g, final int x, final int y, final int x2, final int y2) {
        paint.setColor(highlightColor);
        // The shared paint's stroke width and style are saved and restored, so later text and
        // bitmap drawing is not left in a 3 dp stroke mode.
        final float strokeWithd = paint.getStrokeWidth();
        final Paint.Style style = paint.getStyle();
        paint.setStrokeWidth(App.settingsStore.dpToPx(3.0F));
        paint.setStyle(Paint.Style.STROKE);
        g.drawRect(x, y, x2, y2, paint);
        paint.setStrokeWidth(strokeWithd);
        paint.setStyle(style);
    }
}
