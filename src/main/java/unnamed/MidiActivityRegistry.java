package unnamed;

import de.bravitro.droid.midi.log.MidiTestActivity;

/**
 * The MIDI monitor screen that is open, if any (one at a time).
 */
public final class MidiActivityRegistry {

    public static MidiTestActivity activity;

    private MidiActivityRegistry() {
    }
}
