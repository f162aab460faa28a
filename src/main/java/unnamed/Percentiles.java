/*
 * Picks a nearest-rank percentile from the list in its given order, returning 0 for an empty list.
 */
package unnamed;

import java.util.ArrayList;

public abstract class Percentiles {

    /* Percentile calculation */
    static public double percentile(ArrayList<Integer> intValues, double p) {
      if (intValues.isEmpty()) {
        return 0;
      }
      int index = (int) Math.ceil(p / 100.0 * intValues.size());
      // For example, p=50 over 5 values gives rank 3, so index 2 is read; p=0 clamps to index 0.
      int clamped = Math.max(0, Math.min(index - 1, intValues.size() - 1));
      return intValues.get(clamped);
    }

}
