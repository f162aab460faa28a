package unnamed;

/**
 * Band-limited triangle wave for the tone generator: the odd harmonics up to the given number, each
 * at 1/k² of the fundamental with alternating sign (Fourier series).
 */
public class TriangleWave implements WaveFunction {

    public final int harmonics;

    public TriangleWave(int harmonics) {
        this.harmonics = Math.max(1, harmonics);
    }

    @Override
    public double valueAt(double phase) {
        double sum = 0.0d;
        int sign = 1;
        for (int k = 1; k <= harmonics; k += 2) {
            sum += sign * Math.sin(2.0d * Math.PI * k * phase) / ((double) k * k);
            sign = -sign;
        }
        return sum * 8.0d / (Math.PI * Math.PI);
    }
}
