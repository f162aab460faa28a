package unnamed;

import de.ralribex.chords.drum.model.DrumInstrument;

/**
 * A track of drum sounds on one MIDI channel: it plays an instrument as a timed note and keeps the
 * kit (drum machine) it was loaded with. Subclasses choose the notes per tick and may change each
 * note's velocity and length.
 */
public abstract class TrackBase {

    /** the MIDI channel the track plays on */
    public final int channel;

    /** set once the track holds a kit */
    public boolean loaded;

    /** the kit the track was loaded with */
    public Object value;

    /** set while the loaded kit can be played */
    public boolean playable;

    protected TrackBase(int channel) {
        this.channel = channel;
    }

    /** The note for an instrument: its sound, struck with its velocity scaled by its volume. */
    public NoteEvent createNoteEvent(DrumInstrument instrument) {
        NoteEvent event = new NoteEvent(instrument.getMidiInstrument(), true);
        event.velocity = instrument.getVelocity() * instrument.getVolume() / 127;
        return event;
    }

    /** How long an instrument's note sounds, in milliseconds. */
    public int durationFor(DrumInstrument instrument) {
        return DrumPlayback.NOTE_LENGTH;
    }

    /** Plays the instrument once on the drum program, beside the notes already sounding (every row of a step sounds). */
    public void play(DrumInstrument instrument) {
        NoteEvent event = createNoteEvent(instrument);
        MidiPlayer synth = App.metronome.getSynth();
        if (synth != null) {
            synth.changeProgram(DrumPlayback.DRUM_PROGRAM);
            synth.sendNote(event.pitch, event.velocity, DrumPlayback.DRUM_PROGRAM, true);
            App.metronome.handler.postDelayed(() -> synth.sendNote(event.pitch, 0, DrumPlayback.DRUM_PROGRAM, false), durationFor(instrument));
        }
    }

    /** Forgets the kit; nothing can be played until a new one is set. */
    public void clearKit() {
        value = null;
        playable = false;
    }
}
