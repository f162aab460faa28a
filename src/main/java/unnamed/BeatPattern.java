package unnamed;

/**
 * One bar of the metronome: its beats, the tempo, and the sounds of accented and normal beats.
 */
public final class BeatPattern {
    public int beatCount;
    public Beat[] beats;
    public int bpm;
    public LoopMarker accentSound;
    public LoopMarker normalSound;
}
