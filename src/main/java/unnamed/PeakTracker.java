package unnamed;

import java.util.TreeMap;

/**
 * The strongest peaks of a spectrum: magnitude to frequency, sorted by magnitude, holding at most
 * maxCount entries. threshold is the smallest magnitude kept (Double.MAX_VALUE while empty); once
 * full, a peak replaces the weakest one only when it is stronger.
 */
public final class PeakTracker extends TreeMap<Double, Double> {

    public double threshold = Double.MAX_VALUE;
    public int maxCount;

    public void addPeak(double magnitude, double frequency) {
        if (size() < maxCount) {
            put(magnitude, frequency);
        } else if (!isEmpty() && magnitude > firstKey()) {
            remove(firstKey());
            put(magnitude, frequency);
        }
        threshold = isEmpty() ? Double.MAX_VALUE : firstKey();
    }

    @Override
    public void clear() {
        super.clear();
        threshold = Double.MAX_VALUE;
    }
}
