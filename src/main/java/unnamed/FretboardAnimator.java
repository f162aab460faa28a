/*
 * Draws chord or scale labels over a fretboard view and short pulse markers on plucked notes.
 * pluck stores an expiry time for each string and fret, then starts an ObjectAnimator that keeps
 * the view redrawing. Each drawForeground call draws the labels and then runs updatePulses, which
 * draws unexpired pulses and clears expired ones. The timestamp grid is sized from the view's
 * string count and last fret, and execute rebuilds it.
 */
package unnamed;

import android.animation.ObjectAnimator;
import android.graphics.Canvas;
import android.os.SystemClock;

import de.bravitro.droid.fret.FretboardView;

/**
 * A fretboard plugin to show plucks on notes.
 *
 */
public class FretboardAnimator extends BaseFretboardPlug implements ChangeListener {
    /**
     * The duration of one pluck.
     */
    public final long durationMs = 300;

    /**
     * The animator.
     */
    public final ObjectAnimator animator;

    /**
     * The timestamps when the note was plucked, where the first dimension is
     * the string and the second the fret.
     */
    public long[][] pulseTimes;

    /** Set for the animator plugs; nothing in this tree reads it yet. */
    public boolean animated;

    /**
     * Create a new animator.
     *
     * @param f The fretboard to apply the plugin on.
     */
    public FretboardAnimator(FretboardView f) {
        super(f);

        animated = true;

        f.addChangeListener(this);

        firstFret = 1;
        startFret = 1;

        allocateTimestamps();

        // The animator drives a property named invalidate on the view, calling its setInvalidate
        // setter with values from 1 to 10. It runs for 300 ms and repeats ten times after the
        // first run, so frames keep coming while a pulse lasts.
        animator = ObjectAnimator.ofInt(f, "invalidate", 1, 10);
        animator.setDuration(durationMs);
        animator.setRepeatCount(10);
    }

    public ChordDef chord;

    public Scale hint;

    /**
     * Whether the plugin is in edit mode.
     */
    public boolean editing;

    /**
     * Redraws at once so the new mode shows.
     */
    public void setEditing(boolean editing) {
        this.editing = editing;
        this.fretboard.invalidate();
    }

    @Override
    public void drawForeground(Canvas canvas) {
        if (chord != null) {
            int tabType = getDefaultLabelMode();
            int[] tones = NoteNames.toPitchClasses(chord.getTones());

            FretboardView f = this.fretboard;
            int markerSize = f.markerSize;
            // Frets below the configured fretBegin minus 1 are skipped, as are positions whose
            // pitch is negative.
            int maxFret = AppContext.getSettings().fretBegin - 1;

            int n = f.stringCount;

            for (int x = n - 1; x >= 0; x--) {
                int y = f.getStringY(x);

                // A first fret of 1 makes the loop start at 0, so open strings are labelled too.
                int startFret = f.firstFret == 1 ? f.firstFret
                        - 1
                        : f.firstFret;
                for (int k = startFret; k <= f.lastFret; k++) {
                    int tone = f.tuning.getPitch(x,
                            k);
                    if (tone >= 0 && k >= maxFret) {
                        int toneId = tone % 12;
                        if (ArrayUtil.contains(tones, toneId)) {
                            // pos x
                            int xPos;
                            // Open strings sit left of the nut when the gap is wider than a
                            // marker; otherwise they sit half a marker from the edge.
                            if (k == 0) {
                                int halfMark = markerSize / 2;

                                int left = f.originX - f.nutWidth;
                                if (left > markerSize) {
                                    xPos = f.mirrorX(left - halfMark);
                                } else {
                                    xPos = f.mirrorX(halfMark);
                                }
                            } else {
                                // Fretted notes sit in the middle of their fret. With originX 100,
                                // firstFret 1, spacing 40 and fret 3, x is 100 + 80 + 20 = 200
                                // before mirroring.
                                xPos = f.mirrorX(
                                        f.originX + (k - f.firstFret) * f.fretSpacing
                                                + f.fretSpacing / 2);
                            }

                            String text = FretboardText.getToneText(tabType, chord, tone);
                            int number = FretboardText.getToneNumber(tabType, chord, tone);
                            // Highlighted labels use 900. Otherwise the chord's base pitch class
                            // gets 600 and the other tones get 100.
                            int transparency = highlighted
                                    ? 900
                                    : (toneId == NoteNames.pitchClass(chord.baseTone) ? 600 : 100);
                            f.drawNoteLabel(xPos, y, transparency, tone, number, text, markerSize);
                        }
                    }
                }
            }
        } else if (hint != null) {
            FretboardChordLayer.drawLabels(fretboard, hint, null, getDefaultLabelMode());
        }

        // Pulses are drawn after the labels so they lie on top.
        updatePulses();
    }

    @Override
    public int getFretCount() {
        // With a last fret set, the count includes both ends: last fret 12 and first fret 1 give
        // 12.
        return getLastFret() == null ? super.getFretCount() : getLastFret() - firstFret + 1;
    }

    @Override
    public final void execute() {
        // A fresh grid drops every pending pulse.
        allocateTimestamps();
    }

    public final int getPriority() {
        return AppContext.getInstance().priority;
    }

    /**
     * Update the status of the pulses.
     */
    public final void updatePulses() {
        // Entries greater than 0 are expiry times in uptime milliseconds, and 0 means no pulse.
        // Indexing up to lastFret needs a grid allocated for the current fret range.
        if (pulseTimes != null && AppModels.getVirtualInstrument().showPositions) {
            long ts = SystemClock.uptimeMillis();

            FretboardView f = this.fretboard;
            for (int y = 0; y < pulseTimes.length; y++) {
                // run through all notes
                int startFret = f.firstFret == 1 ? f.firstFret
                        - 1
                        : f.firstFret;
                for (int x = startFret; x <= f.lastFret; x++) {
                    long time = pulseTimes[y][x];
                    if (time > 0) {
                        if (ts > time) {
                            // done for that one
                            pulseTimes[y][x] = 0;
                        } else {
                            // draw that pulse
                            int normedX = x - f.firstFret + 1;
                            int xPos;
                            if (normedX >= 0 && normedX <= f.lastFret) {
                                xPos = f.mirrorX(
                                        f.originX + normedX * f.fretSpacing);
                            } else {
                                xPos = -1;
                            }
                            int markerSize = f.fretSpacing / 2;
                            xPos -= f.mirrored ? -1 * markerSize : markerSize;

                            int yPos = f.getStringY(y);
                            f.drawNoteLabel(xPos, yPos, 200, 0, -1, null, f.markerSize);
                        }
                    }
                }
            }
        }
    }

    /**
     * Allocate the timestamps.
     */
    public final void allocateTimestamps() {
        FretboardView f = this.fretboard;
        int n = f.stringCount;
        // Frets are indexed from 0 to lastFret, so each string gets lastFret + 1 slots. Without
        // strings or frets the grid is null, and pluck and updatePulses then do nothing.
        if (n > 0 && f.lastFret > 0) {
            pulseTimes = new long[n][f.lastFret + 1];
        } else {
            pulseTimes = null;
        }
    }

    /** Lets a plucked note pulse for durationMs. */
    public final void pluck(int string, int fret) {
        // A string or fret out of range is ignored. A pluck at uptime 5000 expires at 5300.
        if (pulseTimes != null && string >= 0 && string < pulseTimes.length && fret >= 0
                && fret < pulseTimes[string].length) {
            pulseTimes[string][fret] = SystemClock.uptimeMillis() + durationMs;
            animator.start();
        }
    }

    public boolean isEnabled() {
        return AppModels.getVirtualInstrument().showPositions;
    }
}
