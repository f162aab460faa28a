package unnamed;

/**
 * A tempo change of a MIDI recording: microseconds per quarter note (500000 is 120 bpm), in force
 * from the given tick on.
 */
public class TempoEvent {

    public final int microsPerQuarter;
    public final long tick;

    public TempoEvent(int microsPerQuarter, long tick) {
        this.microsPerQuarter = microsPerQuarter;
        this.tick = tick;
    }

    /** Beats per minute of this tempo. */
    public double getBpm() {
        return 60000000.0d / microsPerQuarter;
    }

    @Override
    public String toString() {
        return "TempoEvent{" + microsPerQuarter + " us/quarter at " + tick + "}";
    }
}
