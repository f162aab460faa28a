package unnamed;

/**
 * Result of one PitchDetector.detect call: the detected frequency in Hz (-1 when none), the
 * clarity (strongest normalized autocorrelation peak) and whether a pitch was found.
 */
public final class PitchResult {
    public float pitch = -1.0f;
    public float clarity;
    public boolean detected;
}
