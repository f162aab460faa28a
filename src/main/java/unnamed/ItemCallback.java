/*
 * Callback whose one method receives a FingeringTable, PatternStatistics and an int and returns
 * nothing.
 */
package unnamed;

public interface ItemCallback {
    void apply(FingeringTable fingeringTable, PatternStatistics patternStatistics, int i);
}
