package unnamed;

/**
 * One block of recorded 16-bit mono samples (44100 Hz) with what the audio processor found in it:
 * the pitch in Hz (-1 when none), its clarity and the peak amplitude.
 */
public class AudioBuffer {

    public final short[] samples;

    /** position of the block in the recording; -1 for a fresh block */
    public double writePos = -1.0d;

    public double frequency = -1.0d;
    public float clarity;
    public int amplitude;

    public AudioBuffer(int size) {
        this.samples = new short[size];
    }

    /** Marks the block as fresh: nothing detected yet. */
    public void resetWav() {
        this.writePos = -1.0d;
        this.frequency = -1.0d;
        this.clarity = 0.0f;
        this.amplitude = 0;
    }
}
