package unnamed;

/**
 * Sine wave for the tone generator. The harmonic count is kept like the other waves'; a sine has
 * only its fundamental.
 */
public class SineWave implements WaveFunction {

    public final int harmonics;

    public SineWave(int harmonics) {
        this.harmonics = harmonics;
    }

    @Override
    public double valueAt(double phase) {
        return Math.sin(2.0d * Math.PI * phase);
    }
}
