package unnamed;

import java.io.Serializable;

/**
 * What the MIDI sound screen (MIDISoundActivity) offers for one sound setting: the sound a reset
 * goes back to, the programs to choose from, and how the choice is shown. It travels in the
 * intent as the extra "midiSoundConfig".
 */
public final class MidiConfig implements Serializable {

    private static final long serialVersionUID = 1L;

    /** the sound the reset action restores */
    public final LoopMarker defaultSound;

    /** the program numbers offered; above 1000 a sound without a note of its own */
    public final int[] programs;

    /** whether each program shows its number beside its name */
    public final boolean showProgramNumbers;

    /** whether the programs are listed by name instead of in the given order */
    public final boolean sorted;

    /** whether the note of the sound can be chosen too */
    public boolean noteSelectable = true;

    public MidiConfig(LoopMarker defaultSound, int[] programs, boolean showProgramNumbers, boolean sorted) {
        this.defaultSound = defaultSound;
        this.programs = programs;
        this.showProgramNumbers = showProgramNumbers;
        this.sorted = sorted;
    }
}
