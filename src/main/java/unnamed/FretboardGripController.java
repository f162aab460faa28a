/*
 * Lets the user edit a chord grip on a fretboard view by touch and draws fret labels for it. The
 * int array grip holds one fret per string, and negative values count as not sounding. Taps and
 * setters change that array in place, and refresh() then copies it into currentGrip, redraws the
 * view and sends pitches to the listeners. Through execute() the controller also follows view
 * changes, taking the view's tuning and clearing the grip when it no longer fits. Fret limits come
 * from an optional fixed maximum, the tuning's capo range and the fret-count preference.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import de.bravitro.droid.fret.FretboardView;

import java.util.ArrayList;
import java.util.Arrays;

public final class FretboardGripController extends BaseChordPainter implements ChangeListener, View.OnTouchListener {
    /**
     * Must have one entry per string of the current tuning; resetGrip reallocates the array when
     * the counts differ.
     */
    public int[] grip;

    /**
     * The painter's grip object, which receives the array's values on each refresh or reset.
     */
    public Grip currentGrip;
    /**
     * ThreeArrayProcessor listeners; addListener keeps them free of duplicates.
     */
    public final ArrayList listeners = new ArrayList();

    /**
     * When set, getDefaultMaxFret returns this instead of a value derived from the tuning.
     */
    public Integer fixedMaxFret;
    /**
     * Set by setGrip to the highest played fret, never below 3; getHighestGripFret falls back to
     * maxFret while it is null.
     */
    public Integer highestGripFret;

    /**
     * Receives every touch event after this controller has handled it.
     */
    public View.OnTouchListener chainedTouchListener;

    public FretboardGripController(FretboardView fretboardView) {
        super(fretboardView, false, false, true);
        showFingers = false;
        showIntervals = false;
        showNoteNames = true;
        showBarre = false;
        showOpenStrings = true;
        showMutedStrings = true;
        showStringLabels = true;
        fretboardView.addChangeListener(this);
        // Starts as all zeros, one entry per string.
        this.grip = new int[getTuning().strings.length];
        setGrip(this.currentGrip = new Grip(null, this.grip), false);
    }

    public final void setChord(ChordInstance chordInstance) {
        if (chordInstance != null) {
            Tuning tuning = chordInstance.tuning;
            // A different tuning resets the grip through setTuning and then gets a fresh array
            // sized to its strings.
            if (!ObjectUtil.equals(this.tuning, tuning)) {
                setTuning(tuning);
                this.grip = new int[getTuning().strings.length];
            }
            Grip grip;
            this.currentGrip = grip = new Grip(chordInstance.grip);
            // Frets are copied value by value into the existing array, up to the shorter length;
            // strings beyond that keep their old values.
            int[] copyOrNull = ArrayUtil.copyOrNull(grip.frets);
            int[] iArr = this.grip;
            if (!(copyOrNull == null || iArr == null)) {
                int min = Math.min(copyOrNull.length, iArr.length);
                for (int i = 0; i < min; i++) {
                    iArr[i] = copyOrNull[i];
                }
            }
            setGrip(this.currentGrip, false);
            notifyListeners();
        }
    }

    public final void onFretTapped(int string, int fret) {
        // A string index outside the grip is ignored, with no redraw.
        if (string < this.grip.length && string >= 0) {
            int stringFretCount = this.tuning.getStringFretCount(string);
            FretboardView fretboardView = this.fretboard;
            // A tap at or above both the string's fret count and the first visible fret toggles
            // between that fret and 0: tapping 5 twice gives 5, then 0.
            if (fret >= stringFretCount && fret >= fretboardView.firstFret) {
                if (this.grip[string] == fret) {
                    this.grip[string] = 0;
                } else {
                    this.grip[string] = fret;
                }
            } else if (fret < stringFretCount || fret < fretboardView.firstFret) {
                int[] iArr = this.grip;
                if (iArr[string] == 0) {
                    iArr[string] = -1;
                } else {
                    iArr[string] = 0;
                }
            } else {
                this.grip[string] = -1;
            }
            refresh();
        }
    }

    public final void refresh() {
        // The painter gets the new frets before listeners are told and before the view is
        // invalidated for redraw.
        this.currentGrip.setFrets(this.grip);
        setGrip(this.currentGrip, false);
        notifyListeners();
        this.fretboard.invalidate();
    }

    public final void setHighestGripFret(Integer fret) {
        this.highestGripFret = fret;
    }

    @Override
    public final Integer getFirstFret() {
        return this.fretboard.firstFret;
    }

    @Override
    public final void drawForeground(Canvas canvas) {
        FretboardView fretboardView = this.fretboard;
        // Labels sit in the strip before the fret origin, offset by half a digit width and
        // mirrored when the view mirrors x.
        int labelX = fretboardView.mirrorX(fretboardView.originX / 2 - fretboardView.digitWidth / 2);
        int firstFret = fretboardView.firstFret;
        Paint paint = this.paint;
        // Open-string names are drawn only when the view starts at fret 1 or lower; a string index
        // past the tuning gives pitch -1.
        if (firstFret <= 1) {
            // note names of the open strings beside the nut
            for (int string = fretboardView.stringCount - 1; string >= 0; string--) {
                int stringY = fretboardView.getStringY(string);
                paint.setTextAlign(Paint.Align.LEFT);
                Tuning tuning = this.tuning;
                int openPitch;
                if (string >= 0) {
                    int[] strings = tuning.strings;
                    if (string < strings.length) {
                        openPitch = strings[string];
                    } else {
                        openPitch = -1;
                    }
                } else {
                    openPitch = -1;
                }
                String noteName = NoteNotation.getNoteName(openPitch);
                this.fretboard.drawNote(labelX, stringY, 300, 0, -1, noteName);
            }
        }
        for (int string = this.grip.length - 1; string >= 0; string--) {
            int stringY = fretboardView.getStringY(string);
            int stringFretCount = this.tuning.getStringFretCount(string);
            // Each string gets at most one label by the nut. This first branch covers a fret count
            // of at most 1 with a grip value one below it. The later branches cover a fret before
            // the first visible fret, and a fret equal to the tuning's own fret count for that
            // string.
            if (stringFretCount <= 1 && this.grip[string] == stringFretCount - 1) {
                paint.setTextAlign(Paint.Align.LEFT);
                int pitch = this.tuning.getPitchAtFret(string, fretboardView.firstFret);
                String dotText = FretboardText.getDotText(getDefaultLabelMode(), this.currentGrip, pitch, string);
                int labelWidth = measureLabel(this.currentGrip, string, dotText);
                this.fretboard.drawNote(labelX, stringY, 100, pitch, labelWidth, dotText);
            } else {
                int fret = this.grip[string];
                if (fret >= stringFretCount && fret < fretboardView.firstFret) {
                    paint.setTextAlign(Paint.Align.LEFT);
                    int position = getStringNote(string, this.grip[string]);
                    String dotText = FretboardText.getDotText(getDefaultLabelMode(), this.currentGrip, position, string);
                    int labelWidth = measureLabel(this.currentGrip, string, dotText);
                    this.fretboard.drawNote(labelX, stringY, 100, position, labelWidth, dotText);
                } else {
                    int[] fretCounts = this.tuning.fretCounts;
                    if (fretCounts != null && string < fretCounts.length) {
                        int fretCount = fretCounts[string];
                        if (fretCount > 0) {
                            if (fretCounts == null) {
                                fretCount = -1;
                            }
                            if (fretCount == fret) {
                                paint.setTextAlign(Paint.Align.LEFT);
                                int position = getStringNote(string, this.grip[string]);
                                String dotText = FretboardText.getDotText(getDefaultLabelMode(), this.currentGrip, position, string);
                                int labelWidth = measureLabel(this.currentGrip, string, dotText);
                                this.fretboard.drawNote(labelX, stringY, 100, position, labelWidth, dotText);
                            }
                        }
                    }
                }
            }
        }
        drawChordHighlights(canvas);
        // Capo note labels are drawn only on a non-compact view whose tuning has a capo.
        if (!fretboardView.compact && fretboardView.tuning.hasCapo()) {
            drawNoteLabels();
        }
    }

    public final int getFretCountHint() {
        return this.fretboard.lastFret;
    }

    public final boolean isGripEditable() {
        return true;
    }

    @Override
    public final int getDefaultLabelMode() {
        Grip grip = this.currentGrip;
        // Falls back to mode 1 until a grip with a tuning exists.
        return (grip == null || grip.tuning == null) ? 1 : super.getDefaultLabelMode();
    }

    public final void setFixedMaxFret(Integer fret) {
        this.fixedMaxFret = fret;
    }

    @Override
    public final void execute() {
        Tuning tuning = this.tuning;
        FretboardView fretboardView = this.fretboard;
        Tuning tuning2 = fretboardView.tuning;
        // Takes the view's tuning by direct assignment, bypassing setTuning, so the grip is kept
        // unless the checks below fail.
        if (tuning != tuning2) {
            this.tuning = tuning2;
        }
        tuning2 = this.tuning;
        // A missing tuning, or a string count different from the grip object's fret count, resets
        // everything.
        if (tuning2 == null || tuning2.strings.length != this.currentGrip.frets.length) {
            resetGrip();
            return;
        }
        for (int i = 0; i < this.grip.length; i++) {
            int fret = this.grip[i];
            // A positive fret for which the view's tuning reports a negative pitch also resets the
            // grip.
            if (fret > 0 && fretboardView.tuning.getPitch(i, fret) < 0) {
                resetGrip();
                return;
            }
        }
    }

    @Override
    public final Integer getMaxFretCount() {
        // Caps the parent's value at the default maximum fret plus the fret-count preference minus
        // one: a default of 4 and a preference of 5 allow at most 8.
        return Integer.valueOf(Math.min(super.getMaxFretCount().intValue(), (getDefaultMaxFret().intValue() + Preferences.getInstance().fretCount) - 1));
    }

    @Override
    public final void setTuning(Tuning tuning) {
        // Setting an equal tuning does nothing, so the current grip survives.
        if (!ObjectUtil.equals(this.tuning, tuning)) {
            super.setTuning(tuning);
            resetGrip();
        }
    }

    /**
     * Reacts to a first finger down and to another pointer down.
     * All current pointers are handled, so fingers already down are tapped again too.
     */
    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        FretboardView fretboardView = this.fretboard;
        try {
            int action = motionEvent.getAction() & MotionEvent.ACTION_MASK;
            if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_POINTER_DOWN) {
                int pointerCount = motionEvent.getPointerCount();
                for (int i = 0; i < pointerCount; i++) {
                    int x = (int) motionEvent.getX(i);
                    int y = (int) motionEvent.getY(i);
                    int fretAt = fretboardView.getFretAt(x);
                    // Only touches that map to a fret below 2 are tested against the nut band,
                    // which spans half the nut width on each side of originX.
                    if (fretAt < 2) {
                        // a touch on the nut counts as fret -1
                        int halfNutWidth = fretboardView.nutWidth / 2;
                        int nutX = fretboardView.originX;
                        if (x >= nutX - halfNutWidth && x <= nutX + halfNutWidth) {
                            fretAt = -1;
                        }
                    }
                    onFretTapped(fretboardView.getStringAt(y), fretAt);
                }
            }
            // The chained listener runs for every action, not only for the down events handled
            // above.
            View.OnTouchListener onTouchListener = this.chainedTouchListener;
            if (onTouchListener != null) {
                onTouchListener.onTouch(view, motionEvent);
            }
            // Returning true consumes the event; an exception is logged, and the event is reported
            // as not handled.
            return true;
        } catch (Exception e) {
            App.logger.error(e);
            return false;
        }
    }

    @Override
    public final int measureLabel(Grip grip, int stringIndex, String label) {
        // Without a grip tuning, returns NoteNotation.getWesternIndex of the label instead of the
        // parent's result.
        return (grip == null || grip.tuning == null) ? NoteNotation.getWesternIndex(label) : super.measureLabel(grip, stringIndex, label);
    }

    public final int getFretLimit() {
        return getMaxFretCount();
    }

    public final Integer getDefaultMaxFret() {
        Integer num = this.fixedMaxFret;
        if (num != null) {
            return num;
        }
        // Otherwise returns one below the tuning's maximum capo when that exceeds 1: 5 gives 4,
        // while 1 and 0 come back as they are.
        int maxCapo = getTuning().getMaxCapo();
        if (maxCapo > 1) {
            maxCapo--;
        }
        return Integer.valueOf(maxCapo);
    }

    public final void addListener(ThreeArrayProcessor threeArrayProcessor) {
        ArrayList arrayList = this.listeners;
        // Adding a listener that is already present changes nothing.
        if (!arrayList.contains(threeArrayProcessor)) {
            arrayList.add(threeArrayProcessor);
        }
    }

    public final void notifyListeners() {
        int soundingCount = 0;
        // Counts strings with a fret of 0 or more; that count sizes the sorted pitch array.
        for (int i = 0; i < this.grip.length; i++) {
            if (this.grip[i] >= 0) {
                soundingCount++;
            }
        }
        int[] sortedPitches = new int[soundingCount];
        // pitch per string, -1 for muted strings
        int[] pitchesByString = new int[this.grip.length];
        int index = 0;
        for (int string = 0; string < this.grip.length; string++) {
            int fret = this.grip[string];
            if (fret >= 0) {
                int pitch = this.fretboard.tuning.getPitch(string, fret);
                sortedPitches[index] = pitch;
                pitchesByString[string] = pitch;
                index++;
            } else {
                pitchesByString[string] = -1;
            }
        }
        // Pitches go out in ascending order: grip {-1, 3, 2, 0} yields three sorted pitches and a
        // per-string array whose first entry is -1.
        Arrays.sort(sortedPitches);
        ArrayList arrayList = this.listeners;
        if (arrayList != null && !arrayList.isEmpty()) {
            // Iterates over a copy, so a listener may register more listeners during the call;
            // each listener gets its own copy of the grip.
            for (Object listener : new ArrayList(arrayList)) {
                ((ThreeArrayProcessor) listener).process(sortedPitches, ArrayUtil.copyOrNull(this.grip), pitchesByString);
            }
        }
    }

    public final void setGrip(int[] frets) {
        if (ArrayUtil.isEmpty(frets)) {
            resetGrip();
            return;
        }
        try {
            if (frets.length != getTuning().strings.length) {
                App.logger.warn("gripArray does not fit to tuning");
                resetGrip();
                return;
            }
            // Keeps the caller's array itself, so later taps write into it.
            this.grip = frets;
            int lowestFret = Grip.lowestFret(frets);
            // minGripFret only moves down: it becomes the lower of its stored value and this
            // grip's lowest fret.
            if (lowestFret >= 0) {
                Integer num = this.minGripFret;
                if (num != null) {
                    this.minGripFret = Integer.valueOf(Math.min(lowestFret, num.intValue()));
                } else {
                    this.minGripFret = Integer.valueOf(lowestFret);
                }
            }
            int i;
            if (ArrayUtil.hasPositive(frets)) {
                i = -1;
                for (int fret : frets) {
                    if (fret >= 0) {
                        i = Math.max(i, fret);
                    }
                }
            } else {
                i = -1;
            }
            // The top played fret, but at least 3: {0, 2, 5, -1} gives 5 and {0, 1, 2, 0} gives 3.
            // With no positive fret, highestGripFret stays as it was.
            if (i >= 0) {
                lowestFret = Math.max(i, 3);
                this.highestGripFret = Integer.valueOf(lowestFret);
            }
        } catch (Exception e) {
            App.logger.error(e);
            resetGrip();
        }
        refresh();
    }

    public final void resetGrip() {
        int i;
        Tuning tuning = this.tuning;
        if (tuning != null) {
            int[] iArr;
            // On a string-count mismatch the array is reallocated at the length of the view's
            // tuning.
            if (tuning.strings.length != this.grip.length) {
                this.grip = new int[this.fretboard.tuning.strings.length];
            }
            // With tuning fret counts, strings covered by that array start at 0 and the rest at
            // -1; without fret counts, or without a tuning, every string becomes -1.
            if (ArrayUtil.copyOrNull(tuning.fretCounts) != null) {
                int[] copyOrNull = ArrayUtil.copyOrNull(this.tuning.fretCounts);
                i = 0;
                while (true) {
                    iArr = this.grip;
                    if (i >= iArr.length) {
                        break;
                    }
                    if (i < copyOrNull.length) {
                        iArr[i] = 0;
                    } else {
                        iArr[i] = -1;
                    }
                    i++;
                }
                // Unlike refresh, resetting does not invalidate the view.
                this.currentGrip.setFrets(this.grip);
                setGrip(this.currentGrip, false);
                notifyListeners();
                return;
            }
            i = 0;
            while (true) {
                iArr = this.grip;
                if (i >= iArr.length) {
                    break;
                }
                iArr[i] = -1;
                i++;
            }
        } else {
            i = 0;
            while (true) {
                int[] iArr = this.grip;
                if (i >= iArr.length) {
                    break;
                }
                iArr[i] = -1;
                i++;
            }
        }
        this.currentGrip.setFrets(this.grip);
        setGrip(this.currentGrip, false);
        notifyListeners();
    }

    public final Integer getHighestGripFret() {
        Integer num = this.highestGripFret;
        // Falls back to maxFret until setGrip records a highest fret.
        return num != null ? num : this.maxFret;
    }
}
