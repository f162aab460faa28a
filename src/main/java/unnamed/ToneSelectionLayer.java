/*
 * Fretboard overlay that draws each selected pitch class at every string and fret where it sounds
 * and lets touches add or remove pitch classes. Touches reach toggleTone, which flips one pitch
 * class, refreshes chord diagrams and redraws; setSelectedTones replaces the whole set. execute()
 * clears the set when the fretboard's tuning differs from the remembered one.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import de.bravitro.droid.fret.FretboardView;

import java.util.ArrayList;
import java.util.Arrays;

public final class ToneSelectionLayer extends BaseFretboardPlug implements ChangeListener, View.OnTouchListener {
    /**
     * Compared against note % 12 when drawing; toggleTone never adds a value twice, while
     * setSelectedTones stores the given ints as they are.
     */
    public ArrayList<Integer> selectedTones;
    public ArrayList<AbstractChordFragment> chordDiagrams;
    public boolean showNoteNames;
    public boolean showRoot;
    public boolean showSelection;
    public boolean allowMarking;
    public boolean allowTouch;
    public boolean showFretNumbers;
    public boolean showChordShapes;
    public int fretSpan;

    public ToneSelectionLayer(FretboardView fretboardView) {
        super(fretboardView);
    }

    @Override
    public final void drawForeground(Canvas canvas) {
        ArrayList<Integer> arrayList = this.selectedTones;
        if (!NullSafeCollections.isEmpty(arrayList)) {
            FretboardView fretboardView = this.fretboard;
            // Fret 1 is widened to 0 so the open-string column is also drawn.
            int n2 = fretboardView.firstFret;
            if (n2 == 1) {
                --n2;
            }
            while (n2 <= fretboardView.lastFret) {
                int n3 = fretboardView.stringCount - 1;
                while (n3 >= 0) {
                    int n4 = fretboardView.getStringY(n3);
                    // % 12 folds the note into 0 to 11; e.g. 52 gives 4.
                    int n5 = this.getStringNote(n3, n2) % 12;
                    if (arrayList.contains(n5)) {
                        this.labelPaint.setTextAlign(Paint.Align.LEFT);
                        int n = fretboardView.originX;
                        // Open strings sit left of originX by two thirds of a marker; other notes
                        // centre in their cell, e.g. firstFret 3, fret 5, spacing 40, originX 100
                        // gives 80 + 100 + 20 = 200 before mirroring.
                        int n6 = n2 == 0 ? fretboardView.mirrorX(n - fretboardView.markerSize * 2 / 3) : fretboardView.mirrorX((n2 - fretboardView.firstFret) * fretboardView.fretSpacing + n + fretboardView.fretSpacing / 2);
                        String string2 = NoteNotation.getNoteName(n5);
                        n = NoteNotation.getWesternIndex(string2);
                        this.fretboard.drawNote(n6, n4, 100, n5, n, string2);
                    }
                    --n3;
                }
                ++n2;
            }
        }
    }

    @Override
    public final boolean isLabelEnabled() {
        return true;
    }

    public final int getPaintOrder() {
        return 3;
    }

    @Override
    public final int getDefaultLabelMode() {
        return 1;
    }

    @Override
    public final void execute() {
        Tuning tuning = this.tuning;
        FretboardView fretboardView = this.fretboard;
        // Only a tuning change clears the selection; remembering the new tuning keeps later calls
        // from clearing it again.
        if (ObjectUtil.differs(tuning, fretboardView.tuning)) {
            this.tuning = fretboardView.tuning;
            this.selectedTones.clear();
            this.updateChordDiagrams();
        }
    }

    @Override
    public final Integer getMaxFretCount() {
        // Caps the parent's count at this layer's firstFret plus the instrument's fret count minus
        // one; e.g. firstFret 1 and 20 frets allow at most 20.
        return Math.min(super.getMaxFretCount().intValue(), this.firstFret.intValue() + AppContext.getInstrument().fretCount - 1);
    }

    public final void updateChordDiagrams() {
        ArrayList<AbstractChordFragment> arrayList = this.chordDiagrams;
        if (!NullSafeCollections.isNotEmpty(arrayList)) {
            return;
        }
        // One sorted array is built and the same array given to every diagram's model.
        int[] nArray = ArrayUtil.toIntArray(this.selectedTones);
        Arrays.sort(nArray);
        // Iterating a copy keeps the loop going if updateScales or onSetup changes the list.
        for (AbstractChordFragment abstractChordFragment : new ArrayList<>(arrayList)) {
            String[] stringArray = abstractChordFragment.chordSetControl.getChordNames();
            NotificationSettings compatibleNotificationBuilder1 = abstractChordFragment.getChordModel();
            compatibleNotificationBuilder1.values = stringArray;
            compatibleNotificationBuilder1.indices = nArray;
            abstractChordFragment.updateScales();
            abstractChordFragment.onSetup();
        }
    }

    public final void setSelectedTones(int[] nArray, boolean bl) {
        ArrayList<Integer> arrayList = this.selectedTones;
        // Clearing comes first, so null or empty input leaves no selection and skips the redraw
        // and diagram update.
        arrayList.clear();
        if (nArray == null) return;
        if (nArray.length == 0) return;
        FretboardView fretboardView = this.fretboard;
        this.tuning = fretboardView.tuning;
        int n = 0;
        while (n < nArray.length) {
            arrayList.add(nArray[n]);
            ++n;
        }
        // With bl true the diagrams keep their old tones; the board is redrawn either way.
        if (!bl) {
            this.updateChordDiagrams();
        }
        fretboardView.invalidate();
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        FretboardView fretboardView = this.fretboard;
        try {
            // Masking with 255 drops the pointer-index bits, leaving the action code.
            int n = motionEvent.getAction() & 255;
            // Only ACTION_DOWN and ACTION_POINTER_DOWN toggle tones.
            if (n == 0 || n == 5) {
                int n2 = motionEvent.getPointerCount();
                // Every pointer down is toggled, not only the new one; y picks the string and x
                // the fret.
                for (int i = 0; i < n2; ++i) {
                    int n3 = (int) motionEvent.getX(i);
                    n = (int) motionEvent.getY(i);
                    this.toggleTone(fretboardView.getStringAt(n), fretboardView.getFretAt(n3));
                }
            }
            return true;
        } catch (Exception exception) {
            App.logger.error(exception);
        }
        return false;
    }

    public final void toggleTone(int n, int n2) {
        if (n >= this.getTuning().strings.length || n < 0) return;
        int n3 = this.getTuning().getStringFretCount(n);
        int n4 = n3 - 1;
        FretboardView fretboardView = this.fretboard;
        n3 = n2 >= n3 && n2 >= fretboardView.firstFret ? fretboardView.tuning.getPitch(n, n2) : (n2 == n4 ? this.getTuning().getMaxPitch(n) : -1);
        // A negative pitch means no tone here, so nothing changes.
        if (n3 < 0) {
            App.logger.info("No tone for touched string");
            return;
        }
        // tone is boxed, so remove(Object) removes by value rather than by index.
        Integer tone = NoteNames.toPitchClass(n3);
        ArrayList<Integer> arrayList = this.selectedTones;
        if (arrayList.contains(tone)) {
            arrayList.remove(tone);
        } else {
            arrayList.add(tone);
        }
        this.updateChordDiagrams();
        fretboardView.invalidate();
    }

    @Override
    public final int getVisibleFretCount() {
        return this.fretboard.fretCount;
    }
}
