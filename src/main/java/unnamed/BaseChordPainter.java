package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;

import de.bravitro.droid.fret.FretboardView;

/**
 * Draws one grip on the fretboard it is plugged into: a marker on each fretted string, open
 * strings at the nut (or at the capo), a cross on each muted string, each marker labelled by the
 * label mode (note, tone, interval, degree or finger) and coloured by its interval above the
 * chord's root.
 */
public class BaseChordPainter extends BaseFretboardPlug {
    /** Marker type of a fretted note. */
    public static final int TYPE_NOTE = 100;
    /** Marker type of an open string or a string stopped at the capo. */
    public static final int TYPE_OPEN = 500;

    public Grip grip;
    public final Paint paint;
    public boolean showFingering;
    public boolean showNoteNames = true;
    public boolean showBarre = true;
    public boolean showOpenStrings = true;
    public boolean showMutedStrings = true;
    public boolean showStringLabels;
    /** Whether touches may change the grip. */
    public boolean interactive = true;
    public boolean forPrint;
    public boolean blackAndWhite;
    public Object listener;
    public Integer minGripFret;

    /**
     * @param showTitle whether the chord's name is drawn above the board
     * @param fretNumbers whether fret numbers are drawn
     * @param showLabels whether the markers carry labels
     */
    public BaseChordPainter(FretboardView fretboard, boolean showTitle, boolean fretNumbers, boolean showLabels) {
        super(fretboard);
        this.showTitle = showTitle;
        this.fretNumbers = fretNumbers;
        this.showLabels = showLabels;
        this.paint = labelPaint;
    }

    /** Shows the grip; with refresh the board is laid out and drawn again. */
    public void setGrip(Grip grip, boolean refresh) {
        this.grip = grip;
        if (refresh && fretboard != null) {
            fretboard.refresh();
        }
    }

    /** Makes the grip the one the label and colour lookups refer to, without redrawing. */
    public final void setCurrentChord(Grip grip) {
        this.grip = grip;
    }

    /** Whether there is a grip to draw. */
    public boolean hasChordSet() {
        return grip != null;
    }

    @Override
    public String getTitle() {
        if (grip == null || grip.tuning == null || grip.tuning.chord == null) {
            return null;
        }
        return grip.tuning.chord.getName();
    }

    @Override
    public boolean isLabelEnabled() {
        return showLabels && super.isLabelEnabled();
    }

    public int getStringCount() {
        return getTuning().strings.length;
    }

    @Override
    public void drawForeground(Canvas canvas) {
        drawChordHighlights(canvas);
    }

    /**
     * Draws the grip. Strings beyond the grip or the tuning are left out, as are fretted notes
     * outside the visible frets; with a capo on every string the open-string names are added.
     */
    public void drawChordHighlights(Canvas canvas) {
        Grip grip = this.grip;
        FretboardView fb = fretboard;
        if (grip == null || grip.frets == null || fb.tuning == null) {
            return;
        }
        paint.setTextSize(fb.markerRadius);
        int[] capo = fb.tuning.capo;
        int stringCount = Math.min(grip.frets.length, fb.tuning.strings.length);
        for (int string = stringCount - 1; string >= 0; string--) {
            int y = fb.getStringY(string);
            int fret = grip.getFretAt(string);
            int capoFret = capo != null && string < capo.length ? capo[string] : 0;
            if (fret < 0) {
                if (showMutedStrings) {
                    // The cross sits at the nut, or just behind the capo when it is visible.
                    int x = fb.originX;
                    if (capoFret >= fb.firstFret && capoFret > 0) {
                        x += (capoFret - fb.firstFret + 1) * fb.fretSpacing;
                    }
                    fb.drawMuteMarker(fb.mirrorX(x), y);
                }
                continue;
            }
            boolean open = fret == 0 || fret == capoFret;
            if (open ? !showOpenStrings : fret < fb.firstFret || fret > fb.lastFret) {
                continue;
            }
            int x = open && capoFret < fb.firstFret ? getStringX(0) : getStringX(open ? capoFret : fret);
            int pitch = getStringNote(string, fret);
            String label = isLabelEnabled() ? FretboardText.getDotText(getDefaultLabelMode(), grip, pitch, string) : null;
            // Shade 0 (the scheme of users without colour schemes) fills every index with snow: theme-coloured markers then.
            int colorIndex = App.settingsStore.colorTables.selectedIndex == 0 ? -1 : measureLabel(grip, string, label);
            fb.drawNote(x, y, open ? TYPE_OPEN : TYPE_NOTE, pitch, colorIndex, label);
        }
        if (!fb.compact && fb.tuning.hasCapo() && hasChordSet()) {
            drawNoteLabels();
        }
    }

    /**
     * The colour index of a string's marker: its interval above the chord's root (0 to 11), or for
     * a grip without a chord the index of the label's note name.
     */
    public int measureLabel(Grip grip, int string, String label) {
        if (grip == null || grip.tuning == null || grip.tuning.chord == null) {
            return NoteNotation.getWesternIndex(label);
        }
        int pitch = getStringNote(string, grip.getFretAt(string));
        return ((pitch - grip.tuning.chord.baseTone) % 12 + 12) % 12;
    }
}
