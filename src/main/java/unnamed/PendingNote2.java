package unnamed;

/**
 * Immutable record of a timestamp, a fret and a tone. The tone is held by reference.
 */
public final class PendingNote2 {
    public final long timestamp;
    public final int fret;
    public final MidiTrack tone;
    public PendingNote2(long timestamp, int fret, MidiTrack tone) {
        this.timestamp = timestamp;
        this.fret = fret;
        this.tone = tone;
    }
}
