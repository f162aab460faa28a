/*
 * A fretboard layer that marks every position whose pitch belongs to the selected scale, or, when
 * a fingering is set, the positions that fingering supplies. setScale reduces the scale's tones to
 * sorted pitch classes and asks the view to redraw. drawNotes walks strings from last to first and
 * frets from the first shown one to the last, asking getStringNote for each. It draws a labelled
 * marker where a note is returned, passing 600 instead of 100 for the scale's root tone.
 */
package unnamed;

import android.graphics.Canvas;

import de.bravitro.droid.fret.FretboardView;

import java.util.Arrays;

public final class ScaleFretboardLayer extends FretboardLayer {
    /**
     * Labels are drawn across the full width clipped to bounds, and the layer's positions are not
     * selectable.
     */
    public ScaleFretboardLayer(FretboardView view) {
        super(view);
        this.clipToBounds = true;
        this.fullWidth = true;
        this.drawLabels = true;
        this.selectable = false;
    }

    public ChordDef scale;
    public int[] scaleTones;

    @Override
    public final void drawNotes(Canvas canvas) {
        // Nothing is drawn until setScale has given a non-null scale and the view has a tuning.
        if (this.scaleTones != null) {
            FretboardView fretboard = this.fretboard;
            if (fretboard.tuning != null) {
                int markerSize = fretboard.markerSize;
                int stringIndex = fretboard.stringCount - 1;
                while (stringIndex >= 0) {
                    int stringY = fretboard.getStringY(stringIndex);
                    int fret = fretboard.firstFret;
                    // When the first shown fret is 1 and the tuning's getMaxCapo is below 1, the
                    // loop starts at fret 0 so open strings are marked too.
                    if (fret == 1 && fretboard.getTuning().getMaxCapo() < 1) {
                        fret = 0;
                    }
                    while (fret <= fretboard.lastFret) {
                        int note = getStringNote(stringIndex, fret);
                        if (note >= 0) {
                            int x;
                            if (fret == 0) {
                                int halfMarker = markerSize / 2;
                                int nutX = fretboard.originX - fretboard.nutWidth;
                                // Open-string markers sit half a marker left of the nut when there
                                // is room, otherwise half a marker from the edge. Example: marker
                                // 40, originX 100, nutWidth 10 gives nutX 90 > 40, so x is
                                // mirrorX(70).
                                x = nutX > markerSize ? fretboard.mirrorX(nutX - halfMarker) : fretboard.mirrorX(halfMarker);
                            } else {
                                // Fret centre. Example: originX 100, first fret 1, fret 3, spacing
                                // 60 gives 100 + 120 + 30 = 250 before mirroring.
                                x = fretboard.mirrorX(fretboard.originX + ((fret - fretboard.firstFret) * fretboard.fretSpacing) + (fretboard.fretSpacing / 2));
                            }
                            int toneNumber = FretboardText.getToneNumber(getDefaultLabelMode(), this.scale, note);
                            String label;
                            // In label mode 5 with a fingering, the label is the finger number 1
                            // to 4, and any other value leaves the marker without text.
                            if (getDefaultLabelMode() == 5 && this.fingering != null) {
                                int finger = this.fingering.getValue(stringIndex, fret);
                                label = finger > 0 && finger <= 4 ? String.valueOf(finger) : null;
                            } else {
                                label = FretboardText.getToneText(getDefaultLabelMode(), this.scale, note);
                            }
                            if (this.scale != null && NoteNames.isSameTone(note, this.scale.baseTone)) {
                                this.fretboard.drawNoteLabel(x, stringY, 600, note, toneNumber, label, markerSize);
                            } else {
                                this.fretboard.drawNoteLabel(x, stringY, 100, note, toneNumber, label, markerSize);
                            }
                        }
                        fret++;
                    }
                    stringIndex--;
                }
            }
        }
    }

    @Override
    public final int getStringNote(int stringIndex, int fret) {
        if (this.fingering != null) {
            int value = this.fingering.getValueAt(stringIndex, fret);
            if (value >= 0) {
                return value;
            }
        } else {
            int pitch = this.fretboard.tuning.getPitch(stringIndex, fret);
            if (ArrayUtil.indexOf(this.scaleTones, pitch % 12) >= 0) {
                return pitch;
            }
        }
        return -1;
    }

    @Override
    public final boolean isAvailable() {
        // The layer is offered only when the arpeggio model reports no frets.
        return !AppModels.getArpeggio().hasFrets();
    }

    @Override
    public final String getWidestLabel() {
        if (this.isLabelEnabled()) {
            int fretLabelMode = this.getDefaultLabelMode();
            return FretboardText.getLongestToneLabel(this.scale, fretLabelMode);
        }
        return "#";
    }

    /**
     * Tones are reduced modulo 12 in the array getTones returned and then sorted. Example: {0, 4,
     * 7, 12} becomes {0, 0, 4, 7}, and the duplicate is kept. A null scale clears the tones so
     * drawNotes draws nothing.
     */
    public final void setScale(ChordDef chordDef) {
        int i = 0;
        this.scale = chordDef;
        if (chordDef != null) {
            this.scaleTones = chordDef.getTones();
            while (true) {
                int[] iArr = this.scaleTones;
                if (i >= iArr.length) {
                    break;
                }
                iArr[i] = iArr[i] % 12;
                i++;
            }
            Arrays.sort(this.scaleTones);
        } else {
            this.scaleTones = null;
        }
        this.fretboard.invalidate();
    }
}
