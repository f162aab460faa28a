/*
 * Creates a Transformation from chart data and a color range tracker.
 */
package unnamed;

public interface Transformer {
  Transformation create(
      Object chartData, ColorRangeTracker colorRangeTracker);
}
