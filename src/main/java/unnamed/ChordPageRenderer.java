/*
 * Lays out chord diagrams as tiles on PDF pages for a print request. countPages must run first: it
 * sizes tiles from the print settings and the chart, builds the blank-tile bitmap, primes the
 * shared diagram view and works out how many pages are needed. drawPage then fills one page at a
 * time, either beat by beat in a uniform grid or bar by bar, and drawMeasureMarker adds bar lines
 * and repeat dots. The printedBeats and printedBarRows counters carry progress from one drawPage
 * call to the next, so pages must be drawn in order.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.pdf.PdfDocument;

import java.util.Iterator;

public final class ChordPageRenderer extends AbstractLazyRequest {
    /**
     * Source of the blank-beat bitmap; countPages resizes it to a renderSize square before asking
     * for that bitmap.
     */
    public BitmapCache diagramRenderer;
    /**
     * The chart being printed, which must be set before countPages reads its tuning, chord
     * instances and bars.
     */
    public ChordChart score;
    /**
     * Drawn in tiles that have no chord. It is square, with side min(tileHeight, tileWidth), so it
     * fits inside the tile either way round.
     */
    public Bitmap blankBitmap;
    /**
     * The larger of the fitted tile height and the tile width, in the five-times coordinates;
     * drawMeasureMarker takes a tenth of it as its spacing unit.
     */
    public int renderSize;
    // true: one tile per beat across all bars; false: each bar starts on its own row
    public boolean beatLayout;

    public ChordPageRenderer(BaseActivity activity, String name) {
        super(activity, name);
    }

    @Override // unnamed.AbstractLazyRequest
    public final int countPages() {
        BitmapCache renderer = diagramRenderer;
        this.columns = AppModels.printSettings.diagramsPerRow;
        // Tile sizes are in the five-times coordinates that drawPage uses: with contentWidth 500
        // and 4 columns, tileWidth is 125 * 5 = 625.
        this.tileWidth = (this.contentWidth / this.columns) * 5;
        // The tuning's string count and the widest fret span of any chord (4 when there are no
        // chords) set the diagram's aspect ratio through getScaleFactor.
        int maxMeasureCount = score.tuning.strings.length;
        int measureCount;
        if(score.chordInstances == null || score.chordInstances.isEmpty()) {
            measureCount = 4;
        } else {
            measureCount = 0;
            for(ChordInstance chordInstance : score.chordInstances) {
                measureCount = Math.max(measureCount, chordInstance.grip.fretSpan);
            }
        }

        this.tileHeight = (int) (this.tileWidth / FretboardText.getScaleFactor(maxMeasureCount, measureCount));
        // First estimates rows from the aspect-ratio height, at least one, then stretches tiles so
        // those rows fill the page exactly. For example, contentHeight 500 and a tile 1000 high
        // give 2500 / 1000 = 2 rows and a fitted height of 250 * 5 = 1250.
        this.rowsPerPage = Math.max(1, ((contentHeight * 5) / this.tileHeight));
        int fittedHeight = (this.contentHeight / this.rowsPerPage) * 5;
        this.tileHeight = fittedHeight;
        this.tilesPerPage = this.rowsPerPage * this.columns;
        this.renderSize = Math.max(fittedHeight, this.tileWidth);
        // The renderer is resized before createBitmap, so the blank bitmap is made at renderSize
        // and then scaled down to fit the tile.
        renderer.update(this.renderSize, this.renderSize);
        blankBitmap = renderer.createBitmap(new BeatSlot(1), false);
        int min = Math.min(tileHeight, tileWidth);
        blankBitmap = Bitmap.createScaledBitmap(blankBitmap, min, min, false);
        // Primes the shared diagram view with the first chord and the tile bounds.
        Grip grip = score.getChordInstance(0).grip;

        diagram.setGrip(grip, true);
        diagramView.layout(0, 0, tileWidth, tileHeight);
        if(beatLayout) {
            // The page count is the ceiling of total beats over tiles per page: 37 beats at 12
            // tiles per page give 3 full pages plus one.
            int totalBeats = score.totalBeats();
            int perPage = tilesPerPage;
            int pages = totalBeats / perPage;
            this.pageCount = pages;
            if(totalBeats % perPage > 0) {
                this.pageCount = pages + 1;
            }
        } else {
            // Each bar takes ceil(slots / columns) rows. With 3 rows per page, bars of 2, 2 and 1
            // rows force a break before the second bar, and the third still fits below it, giving
            // 2 pages.
            int barRows = 0;
            int pages = 0;
            for(Bar bar : score.bars) {
                int rows = (int) Math.ceil((bar.beatSlots.length * 1.0f) / ((float) this.columns));
                // A bar that would not fit on the remaining rows is moved whole to the next page.
                if(barRows > 0 && barRows + rows > this.rowsPerPage) {
                    pages++;
                    barRows = 0;
                }
                barRows += rows;
            }
            // The last, partly filled page counts only when it holds at least one row, so a chart
            // with no bars yields zero pages.
            this.pageCount = barRows > 0 ? pages + 1 : pages;
        }

        return pageCount;
    }

    @Override // unnamed.AbstractLazyRequest
    public final void drawPage(PdfDocument.Page page) {
        ChordChart chart = score;
        Canvas canvas = page.getCanvas();
        Paint paint = new Paint();
        paint.setColor(Color.BLACK);
        // The title, footer text, tuning description and page number are drawn only when a title
        // is set, in page units before the canvas is scaled.
        if(title != null) {
            paint.setTextSize(App.settingsStore.getDimension(2131165360));
            paint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(title, marginLeft + (contentWidth / 2), titleY, paint);
            paint.setTextSize(11.0f);
            paint.setTextAlign(Paint.Align.LEFT);
            canvas.drawText("braviTro", marginLeft, footerY, paint);
            String format = ChordFormatter.describe(chart.tuning);
            paint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(format, marginLeft + (contentWidth / 2), footerY, paint);
            paint.setTextAlign(Paint.Align.RIGHT);
            // getPageNumber is zero-based, hence the + 1.
            canvas.drawText(" " + (page.getInfo().getPageNumber() + 1) + "/" + pageCount, contentWidth + marginLeft, footerY, paint);
        }
        canvas.save();
        // tiles are laid out at five times their printed size
        canvas.scale(0.2f, 0.2f);
        if(beatLayout) {
            int beatCount = chart.totalBeats();
            // printedBeats is zero only on the first page, so the opening bar line is drawn once,
            // at the top-left tile.
            if(printedBeats <= 0) {
                drawMeasureMarker(canvas, paint, 0, 0, 0, true);
            }
            for(int row = 0; row < rowsPerPage; row++) {
                for(int col = 0; col < columns; col++) {
                    // Once every beat is printed, the remaining tiles of the last page stay empty.
                    if(printedBeats < beatCount) {
                        float tileX = (marginLeft * 5) + ((col * 1.0f) * tileWidth);
                        float tileY = (marginTop * 5) + ((row * 1.0f) * tileHeight);
                        ChordInstance targetInstance = null;
                        // Walks the bars to find the slot for beat printedBeats. Bars ending
                        // before it are skipped whole, then barStartBeat advances slot by slot
                        // through each repeat pass until it reaches printedBeats.
                        Iterator<Bar> it = chart.bars.iterator();
                        int barStartBeat = 0;
                        outer:
                        while(true) {
                            if(!it.hasNext()) {
                                break;
                            }
                            Bar mPlayBar = it.next();
                            if(mPlayBar.beatCount() + barStartBeat < printedBeats) {
                                barStartBeat += mPlayBar.beatCount();
                            } else {
                                int repeatCount = mPlayBar.repeats + 1;
                                int beatsPerRepeat = mPlayBar.beatSlots.length;
                                for(int j = 0; j < repeatCount; j++) {
                                    int k = 0;
                                    while(k < beatsPerRepeat) {
                                        if(barStartBeat < printedBeats) {
                                            barStartBeat++;
                                            k++;
                                        } else {
                                            // A chord slot takes priority over the beat slot. Only
                                            // a symbol whose type ordinal is 1 yields a diagram;
                                            // any other leaves targetInstance null, and the blank
                                            // bitmap is drawn instead.
                                            Chord symbol = mPlayBar.chordSlots[k];
                                            if(symbol == null) {
                                                symbol = mPlayBar.beatSlots[k];
                                            }
                                            if(Strings2.ordinal(symbol.getType()) == 1) {
                                                targetInstance = chart.findChordInstanceById(mPlayBar.chordSlots[k].chordId);
                                            }
                                            break outer;
                                        }
                                    }
                                }
                            }
                        }
                        if(targetInstance != null) {
                            Grip symbolGrip = targetInstance.grip;
                            diagram.setGrip(symbolGrip, true);
                            canvas.save();
                            canvas.translate(tileX, tileY);
                            // The shared view is laid out again after setGrip and drawn at its own
                            // origin, while translate moves it to the tile.
                            diagramView.layout(0, 0, tileWidth, tileHeight);
                            diagramView.draw(canvas);
                            canvas.restore();
                        } else {
                            // Centres the blank bitmap in the tile; the integer division drops an
                            // odd pixel.
                            float blankX = tileX + ((tileWidth - blankBitmap.getWidth()) / 2);
                            float blankY = tileY + ((tileHeight - blankBitmap.getHeight()) / 2);
                            canvas.drawBitmap(blankBitmap, blankX, blankY, paint);
                        }
                        // Draws a closing bar line after a beat that ends a pass through its bar:
                        // in a 4-slot bar starting at beat 0, beat 3 gives (3 + 1) % 4 = 0.
                        int n = printedBeats;
                        int startBeatCount = 0;
                        for(Bar playBarNext : chart.bars) {
                            if(playBarNext.beatCount() + startBeatCount < n) {
                                startBeatCount += playBarNext.beatCount();
                            } else {
                                if((((n - startBeatCount) + 1) % playBarNext.beatSlots.length) == 0) {
                                    drawMeasureMarker(canvas, paint, row, col, 0, false);
                                }
                                break;
                            }
                        }
                        printedBeats++;
                    }
                }
            }
        } else {
            int perRow = AppModels.printSettings.diagramsPerRow;
            int row2 = 0;
            int beatCount2 = 0;
            for(Bar bar : chart.bars) {
                int rows = (int) Math.ceil((bar.beatSlots.length * 1.0f) / ((float) columns));
                // beatCount2 counts the rows of the bars before this one. Bars whose rows are
                // already counted in printedBarRows were drawn on earlier pages and are skipped.
                if(beatCount2 >= printedBarRows) {
                    // A bar that would not fit on the remaining rows is moved whole to the next
                    // page. A bar taller than rowsPerPage is placed alone at the top of a page.
                    if(row2 > 0 && row2 + rows > rowsPerPage) {
                        break;
                    }
                    // Opening bar line on the bar's first row, with repeat dots when the bar
                    // repeats.
                    drawMeasureMarker(canvas, paint, row2, 0, bar.repeats, true);
                    int colCount = 0;
                    for(int beat = 0; beat < bar.beatSlots.length; beat++) {
                        int width = tileWidth;
                        float columnX = (marginLeft * 5) + ((colCount * 1.0f) * ((float) width));
                        float columnY = (marginTop * 5) + ((row2 * 1.0f) * ((float) tileHeight));
                        ChordSlot chordSlot = bar.chordSlots[beat];
                        if(chordSlot != null) {
                            ChordInstance chordInstance = chart.findChordInstanceById(chordSlot.chordId);

                            Grip grip = chordInstance.grip;
                            diagram.setGrip(grip, true);
                            canvas.save();
                            canvas.translate(columnX, columnY);
                            diagramView.layout(0, 0, tileWidth, tileHeight);
                            diagramView.draw(canvas);
                            canvas.restore();
                        } else {
                            float blankX2 = columnX + ((width - blankBitmap.getWidth()) / 2);
                            float blankY2 = columnY + ((tileHeight - blankBitmap.getHeight()) / 2);
                            // In this layout the blank bitmap also drops by a tenth of renderSize.
                            canvas.drawBitmap(blankBitmap, blankX2, blankY2 + ((float) (renderSize / 10)), paint);
                        }
                        colCount++;
                        printedBeats++;
                        if(beat == bar.beatSlots.length - 1) {
                            // The closing line goes at the last column of the row the bar ends on,
                            // even when that row is only partly filled.
                            drawMeasureMarker(canvas, paint, row2, columns - 1, bar.repeats, false);
                        }
                        // Wraps to a new row after perRow tiles, but not after the bar's last
                        // slot, because row2 is advanced once after the loop.
                        if(colCount >= perRow && beat < bar.beatSlots.length - 1) {
                            row2++;
                            colCount = 0;
                        }
                    }
                    row2++;
                    // Records the bar's full row count so the next page skips this bar.
                    printedBarRows += rows;
                }
                beatCount2 += rows;
            }
        }
        // Undoes the 0.2 scale and returns the canvas to page units.
        canvas.restore();
    }

    @Override // unnamed.AbstractLazyRequest
    public final boolean isEmpty() {
        // There is nothing to print when there is no score or the chart has no chord instances.
        return score == null || score.chordInstances.isEmpty();
    }

    /**
     * Draws a bar line at the left or right edge of the tile at row and col, plus repeat dots and,
     * on a right edge, the repeat count. Positions use a unit u = renderSize / 10: with u 100 and
     * tileHeight 1250, the line runs from 200 to 1200 below the tile top.
     */
    public final void drawMeasureMarker(Canvas canvas, Paint paint, int row, int col, int repeatCount, boolean leftEdge) {
        int count = repeatCount;
        float oldStroke = paint.getStrokeWidth();
        // The stroke width is in five-times coordinates, so 3 prints as 0.6; the previous width is
        // restored at the end.
        paint.setStrokeWidth(3.0f);
        float baseY = (marginTop * 5) + ((row * 1.0f) * tileHeight);
        int markerUnit = renderSize / 10;
        float columnX = (marginLeft * 5) + ((col * 1.0f) * ((float) tileWidth));
        // A right-edge marker sits on the boundary after the tile.
        float lineX = !leftEdge ? columnX + ((float) tileWidth) : columnX;
        float lineX2 = lineX + 0.0f;
        float baseY2 = baseY + ((float) markerUnit) + ((float) markerUnit);
        canvas.drawLine(lineX2, baseY2, lineX2, baseY + ((float) tileHeight) - ((float) (markerUnit / 2)), paint);
        if(count > 0) {
            // two dots of a repeat sign, centred vertically in the tile
            float midY = baseY + (((float) tileHeight) - (((float) markerUnit) * 2.5f)) / 2.0f;
            int halfUnit = markerUnit / 2;
            float dualX = lineX + 0.0f;
            // With u 100 and tileHeight 1250, midY is the tile top + 500, so the dots land at top
            // + 650 and top + 750.
            canvas.drawCircle(dualX, (midY - ((float) halfUnit)) + ((float) (markerUnit * 2)), 4.0f, paint);
            float firstDotY = (midY - ((float) halfUnit)) + ((float) (markerUnit * 2));
            float dotGap = (float) markerUnit;
            canvas.drawCircle(dualX, firstDotY + dotGap, 4.0f, paint);
            if(!leftEdge && count > 0) {
                int ms = 2131165355;
                float TXSIZE = paint.getTextSize();
                // Text size and alignment are saved and restored so the caller's Paint keeps its
                // settings. The count is drawn right-aligned against the line, at top + 175, just
                // above where the line starts.
                paint.setTextSize(App.settingsStore.getScaledDimension(ms));
                Paint.Align textAlign = paint.getTextAlign();
                paint.setTextAlign(Paint.Align.RIGHT);
                canvas.drawText(String.valueOf(count), dualX, (baseY + ((float) (markerUnit * 2))) - ((float) (markerUnit / 4)), paint);
                paint.setTextAlign(textAlign);
                paint.setTextSize(TXSIZE);
            }
        }
        paint.setStrokeWidth(oldStroke);
    }
}
