package unnamed;

/**
 * Band-limited square wave for the tone generator: the odd harmonics up to the given number, each
 * at 1/k of the fundamental (Fourier series), so that it does not alias at high frequencies.
 */
public class SquareWave implements WaveFunction {

    public final int harmonics;

    public SquareWave(int harmonics) {
        this.harmonics = Math.max(1, harmonics);
    }

    @Override
    public double valueAt(double phase) {
        double sum = 0.0d;
        for (int k = 1; k <= harmonics; k += 2) {
            sum += Math.sin(2.0d * Math.PI * k * phase) / k;
        }
        return sum * 4.0d / Math.PI;
    }
}
