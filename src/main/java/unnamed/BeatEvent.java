package unnamed;

/**
 * One beat played by a metronome or a drum machine: which bar and beat, the beat's index in the
 * pattern, its count-in number (0 outside the count-in) and the tempo.
 */
public final class BeatEvent {

    public int bar;

    public int beat;

    public int beatIndex;

    public int index;

    public int count;

    public int bpm;
}
