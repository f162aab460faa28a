package unnamed;

/**
 * One beat of a metronome bar.
 */
public final class Beat {
    public boolean accented;
}
