/*
 * MIDI note with pitch, velocity, start tick and duration, compared by value over all four fields.
 */
package unnamed;

/**
 * Models a MIDI note.
 */
public final class MidiNoteEvent {

    public long tick;
    public long duration; // at least 1
    public final int pitch;
    public final int velocity;

    public MidiNoteEvent (int pitch, int velocity, long tick, long duration ) {
        this.tick = tick;
        // Durations of 0 or below are raised to 1, so -5 becomes 1. The field stays assignable
        // later without this clamp.
        this.duration = Math.max(1, duration);
        this.pitch = pitch;
        this.velocity = velocity;
    }

    @Override
    public boolean equals (Object obj ) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof MidiNoteEvent)) {
            return false;
        }
        MidiNoteEvent other = (MidiNoteEvent) obj;
        return tick == other.tick && duration == other.duration && pitch == other.pitch
                && velocity == other.velocity;
    }

    @Override
    public int hashCode ( ) {
        int result = (int) (tick ^ (tick >>> 32));
        result = 31 * result + (int) (duration ^ (duration >>> 32));
        result = 31 * result + pitch;
        result = 31 * result + velocity;
        return result;
    }

    @Override
    public String toString ( ) {
        // Prints start+duration, for example MidiNote{960+240 p=60 v=100}.
        return "MidiNote{" + tick + "+" + duration + " p=" + pitch + " v=" + velocity + "}";
    }
}
