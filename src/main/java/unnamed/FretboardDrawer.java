package unnamed;

import de.bravitro.droid.arpeggio.ArpeggioFretboardCC;
import de.bravitro.droid.fret.FretboardView;

/**
 * Touch input on the arpeggio fretboard: only the tones of the arpeggio's chord sound, in any
 * octave.
 */
public final class FretboardDrawer extends FretboardTouchListener {

    public final ArpeggioFretboardCC owner;

    public FretboardDrawer(ArpeggioFretboardCC owner, FretboardView fretboardView) {
        super(fretboardView);
        this.owner = owner;
    }

    @Override
    public boolean canPlay(int note) {
        ChordDef chord = owner.getChordDef();
        if (chord == null) {
            return false;
        }
        for (int tone : chord.getTones()) {
            if (Math.floorMod(tone - note, 12) == 0) {
                return true;
            }
        }
        return false;
    }

    /** The chord's tones or the display mode changed: held notes are dropped and redrawn. */
    public void update(int displayMode) {
        clearAll();
    }
}
