package unnamed;

/**
 * Tones of the MIDI player that are held down, per program: when they were pressed (so that a
 * release can be delayed to the minimum duration) and the task that releases them later.
 */
public final class PendingNote {

    public final ToneSource tones;
    public final int program;
    public final int volume;
    public final long startTime;
    public Runnable releaseTask;

    public PendingNote(ToneSource tones, int program, int volume, long startTime) {
        this.tones = tones;
        this.program = program;
        this.volume = volume;
        this.startTime = startTime;
    }
}
