/*
 * Smooths a stream of readings by returning the mean of the most recent accepted samples. A
 * reading strictly within tolerance of the current average is added, the oldest sample is dropped
 * once the window exceeds maxSize, and the mean is recomputed. A reading outside the tolerance
 * only counts as a miss. When more than maxMisses misses occur in a row, the window restarts from
 * that reading.
 */
package unnamed;

import java.util.Iterator;
import java.util.LinkedList;

public final class MovingAverageFilter implements FrequencyFilter {
    public double average;
    public int maxMisses;
    public int maxSize;
    public int missCount;
    public LinkedList<Double> samples;
    public double tolerance;

    @Override
    public final double filter(double d) {
        LinkedList<Double> linkedList = this.samples;
        if (linkedList.size() == 0) {
            linkedList.add(Double.valueOf(d));
            this.average = d;
        } else {
            double d2 = this.average;
            double d3 = this.tolerance;
            // Example: with average 440 and tolerance 5, 441 is accepted but 445 and 430 are
            // rejected; with maxMisses 2, the third rejected reading in a row resets the window to
            // that reading.
            if (!(d > d2 - d3 && d < d2 + d3)) {
                int i = this.missCount + 1;
                this.missCount = i;
                if (i > this.maxMisses) {
                    linkedList.clear();
                    linkedList.add(Double.valueOf(d));
                    this.average = d;
                    this.missCount = 0;
                }
            } else {
                linkedList.add(Double.valueOf(d));
                if (linkedList.size() > this.maxSize) {
                    linkedList.removeFirst();
                }
                this.missCount = 0;
                this.average = 0.0d;
                Iterator<Double> it = linkedList.iterator();
                while (it.hasNext()) {
                    this.average += it.next().doubleValue();
                }
                this.average /= linkedList.size();
            }
        }
        // A rejected reading that does not cause a reset leaves the returned average unchanged.
        return this.average;
    }
}
