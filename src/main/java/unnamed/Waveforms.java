package unnamed;

/**
 * The tone generator's wave shapes, stored as ints (1 sine, 2 square, 3 saw, 4 triangle; 0 is
 * unset).
 */
public final class Waveforms {

    public static final int SINE = 1;
    public static final int SQUARE = 2;
    public static final int SAW = 3;
    public static final int TRIANGLE = 4;

    private Waveforms() {
    }

    /** Ordinal of a stored wave shape (0 sine ... 3 triangle). */
    public static int ordinal(int waveform) {
        if (waveform == 0) {
            throw new NullPointerException("waveform is unset");
        }
        return waveform - 1;
    }
}
