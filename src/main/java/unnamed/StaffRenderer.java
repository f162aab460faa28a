package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

/**
 * Draws notes on a five-line staff with a treble or bass clef: as one chord (the notes stacked,
 * a second apart drawn side by side) or one after another. The model's elements of kind 0 are
 * notes, their number the semitone above the C at the foot of the treble staff (middle C; with
 * the bass clef the C an octave lower), spelled with sharps. noteDistance moves the spelling by
 * that many letters, e.g. -1 spells C# as Db; with showAccidentals the sharps and flats are drawn
 * before the notes. The staff is limit positions wide.
 */
public final class StaffRenderer {

    /** letter steps above C and the semitone of each letter */
    private static final int[] SHARP_STEPS = {0, 0, 1, 1, 2, 3, 3, 4, 4, 5, 5, 6};
    private static final int[] LETTER_SEMITONES = {0, 2, 4, 5, 7, 9, 11};
    /** the smallest line spacing, in pixels */
    private static final int MIN_LINE_SPACING = 8;
    /** the lowest line in half line spacings above the foot C: E4 over C4, G2 under C3 */
    private static final int TREBLE_BOTTOM_STEP = 2;
    private static final int BASS_BOTTOM_STEP = -3;

    public boolean bassClef;
    public boolean showAccidentals;
    public boolean octaveTransposition;
    public StaffMode mode = StaffMode.Chord;
    /** horizontal positions of the staff: the clef, the notes and their accidentals */
    public int limit = 7;
    public IntPairList model;
    public int noteDistance;
    public int width;
    public int height;
    public int minWidth;
    public int minHeight;

    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint notePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float lineSpacing;
    private float slotWidth;
    private float bottomLineY;

    public StaffRenderer() {
        linePaint.setStyle(Paint.Style.STROKE);
        notePaint.setStyle(Paint.Style.FILL);
        textPaint.setTextAlign(Paint.Align.CENTER);
        arrange();
    }

    public void setColor(int color) {
        linePaint.setColor(color);
        notePaint.setColor(color);
        textPaint.setColor(color);
    }

    /** Lays the staff out for the size: 16 half spacings high (ledger lines above and below). */
    public void arrange() {
        int positions = Math.max(limit, 1);
        minHeight = 16 * MIN_LINE_SPACING;
        minWidth = positions * 2 * MIN_LINE_SPACING;
        lineSpacing = Math.max(height, minHeight) / 8f;
        slotWidth = Math.max(width, minWidth) / (float) positions;
        bottomLineY = lineSpacing * 6;
        linePaint.setStrokeWidth(Math.max(1f, lineSpacing / 10f));
        textPaint.setTextSize(lineSpacing * 1.4f);
    }

    /** The staff step of a note: half line spacings above the staff's foot C, and its accidental. */
    int[] position(int semitone) {
        int octave = Math.floorDiv(semitone, 12);
        int tone = Math.floorMod(semitone, 12);
        int letter = SHARP_STEPS[tone] - noteDistance;
        int letterOctave = octave + Math.floorDiv(letter, 7);
        letter = Math.floorMod(letter, 7);
        // the accidental is what the spelled letter lacks: +1 sharp, -1 flat, 0 none
        int accidental = semitone - (letterOctave * 12 + LETTER_SEMITONES[letter]);
        return new int[] {letterOctave * 7 + letter, accidental};
    }

    private int bottomStep() {
        return bassClef ? BASS_BOTTOM_STEP : TREBLE_BOTTOM_STEP;
    }

    private float yOf(int step) {
        return bottomLineY - (step - bottomStep()) * lineSpacing / 2f;
    }

    public void draw(Canvas canvas) {
        for (int line = 0; line < 5; line++) {
            float y = bottomLineY - line * lineSpacing;
            canvas.drawLine(0, y, Math.max(width, minWidth), y, linePaint);
        }
        // clef
        canvas.drawText(bassClef ? "\uD834\uDD22" : "\uD834\uDD1E", slotWidth / 2f,
                bottomLineY - lineSpacing, textPaint);
        if (model == null) {
            return;
        }
        int slot = 1;
        Integer lastStep = null;
        boolean shifted = false;
        for (Object entry : model.entries) {
            StaffElement element = (StaffElement) entry;
            if (element.kind != 0) {
                continue;
            }
            int[] pos = position(element.number + (octaveTransposition ? 12 : 0));
            int step = pos[0];
            if (mode == StaffMode.Sequence) {
                slot++;
            }
            float x = slotWidth * (showAccidentals ? slot + 1.5f : slot + 1f);
            // a second above the note before goes to the other side of the stem
            shifted = mode == StaffMode.Chord && lastStep != null && step - lastStep == 1 && !shifted;
            if (shifted) {
                x += lineSpacing * 1.2f;
            }
            lastStep = step;
            float y = yOf(step);
            drawLedgerLines(canvas, x, step);
            canvas.drawOval(new RectF(x - lineSpacing * 0.6f, y - lineSpacing / 2f, x + lineSpacing * 0.6f,
                    y + lineSpacing / 2f), notePaint);
            if (showAccidentals && pos[1] != 0) {
                String sign = pos[1] > 0 ? "\u266F" : "\u266D";
                canvas.drawText(sign, x - lineSpacing * 1.6f, y + lineSpacing / 2f, textPaint);
            }
        }
    }

    /** Short lines for notes below or above the five lines. */
    private void drawLedgerLines(Canvas canvas, float x, int step) {
        float half = lineSpacing * 0.9f;
        for (int s = bottomStep() - 2; s >= step; s -= 2) {
            canvas.drawLine(x - half, yOf(s), x + half, yOf(s), linePaint);
        }
        for (int s = bottomStep() + 10; s <= step; s += 2) {
            canvas.drawLine(x - half, yOf(s), x + half, yOf(s), linePaint);
        }
    }
}
