/*
 * Two-value direction choice: horizontal or vertical.
 */
package unnamed;

public enum Orientation {
  Horizontal,
  Vertical,
  ;

  private Orientation() {
  }
}
