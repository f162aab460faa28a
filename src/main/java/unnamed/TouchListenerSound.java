package unnamed;

import android.view.MotionEvent;
import android.view.View;

import de.bravitro.droid.fret.FretboardView;

/**
 * Plays a string of the shown chord when the fretboard is tapped: the tapped string sounds the
 * chord's pitch on it for a second, on the screen's instrument; a string the chord mutes stays
 * silent.
 */
public final class TouchListenerSound implements View.OnTouchListener {
    public static final int NOTE_LENGTH_MS = 1000;

    public final FretboardView fretboard;
    /** The chord's sounding pitch per string, -1 for a muted string; null plays nothing. */
    public int[] tones;
    /** The MIDI program the strings sound with. */
    public int instrument;

    public TouchListenerSound(FretboardView fretboard) {
        this.fretboard = fretboard;
    }

    public void setInstrument(int instrument) {
        this.instrument = instrument;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        int action = event.getActionMasked();
        if (action != MotionEvent.ACTION_DOWN && action != MotionEvent.ACTION_POINTER_DOWN) {
            return false;
        }
        int[] tones = this.tones;
        int string = fretboard.getStringAt((int) event.getY(event.getActionIndex()));
        if (tones == null || string < 0 || string >= tones.length || tones[string] < 0) {
            return false;
        }
        App.metronome.playNoteTimed(false, ChordPlayer.resolveNote(tones[string], instrument), instrument, NOTE_LENGTH_MS, 127);
        return true;
    }
}
