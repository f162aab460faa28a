package unnamed;

import de.bravitro.droid.chord.ChordSetActivity;
import de.bravitro.droid.midi.log.MidiTestActivity;

/**
 * Menu conditions of a screen, by kind: 0 the chord set screen's remove item (enabled while a
 * chord of the set is selected), 1 its done item (enabled while the set has chords), 4 the MIDI
 * test screen's item (shown while a MIDI input port is open).
 */
public final class ActivityClickListener implements BooleanSupplier, MenuActivator {

    public final int kind;
    public final Object target;

    public ActivityClickListener(BaseActivity activity, int kind) {
        this(kind, activity);
    }

    public ActivityClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public boolean get() {
        GridItemAdapter chords = ((ChordSetActivity) target).chordSetView.chordAdapter;
        if (kind == 0) {
            return chords != null && chords.selectedPosition >= 0;
        }
        return chords != null && !chords.isEmpty();
    }

    @Override
    public boolean isEnabled() {
        return kind == 4 || get();
    }

    @Override
    public Boolean isVisible() {
        if (kind == 4) {
            MidiInputSelector input = ((MidiTestActivity) target).inputManager;
            return input != null && input.inputPort != null;
        }
        return Boolean.TRUE;
    }
}
