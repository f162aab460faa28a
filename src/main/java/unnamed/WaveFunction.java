package unnamed;

/**
 * A periodic wave shape: its value (-1..1) at a phase given in periods (0..1 is one period).
 */
public interface WaveFunction {

    double valueAt(double phase);
}
