/*
 * Mutable holder for a page index, x and y offsets, an IntroPage and a finished flag.
 */
package unnamed;

public final class ScrollMetrics {

  public int index;
  public float offsetX;
  public float offsetY;
  public IntroPage target;
  public boolean finished;
}
