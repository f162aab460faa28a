/*
 * Wraps a removed BaseFlag and prints it as Removed[item].
 */
package unnamed;

public final class RemovedItem{
  public final BaseFlag item;

  public RemovedItem(BaseFlag item) {
    this.item = item;
  }

  public String toString() {
    return "Removed[" + item + "]";
  }
}
