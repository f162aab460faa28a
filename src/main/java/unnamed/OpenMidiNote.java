package unnamed;

/**
 * A MIDI note that has started and not yet ended while a track is read: its start tick, its
 * velocity and the track that receives it once its end is known.
 */
public final class OpenMidiNote {
    public final long startTick;
    public final int velocity;
    public final MidiTrack track;
    public OpenMidiNote(long startTick, int velocity, MidiTrack track) {
        this.startTick = startTick;
        this.velocity = velocity;
        this.track = track;
    }
}
