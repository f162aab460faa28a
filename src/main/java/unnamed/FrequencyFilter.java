package unnamed;

/**
 * Filters a stream of readings one value at a time (e.g. smoothing the tuner's frequencies).
 */
public interface FrequencyFilter {

    double filter(double value);
}
