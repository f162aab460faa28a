package unnamed;

/**
 * Band-limited sawtooth wave for the tone generator: all harmonics up to the given number, each at
 * 1/k of the fundamental with alternating sign (Fourier series of a rising ramp).
 */
public class SawWave implements WaveFunction {

    public final int harmonics;

    public SawWave(int harmonics) {
        this.harmonics = Math.max(1, harmonics);
    }

    @Override
    public double valueAt(double phase) {
        double sum = 0.0d;
        for (int k = 1; k <= harmonics; k++) {
            double term = Math.sin(2.0d * Math.PI * k * phase) / k;
            sum += (k % 2 == 1) ? term : -term;
        }
        return sum * 2.0d / Math.PI;
    }
}
