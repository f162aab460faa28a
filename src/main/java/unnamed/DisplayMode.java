/*
 * Two display modes, dim and bright.
 */
package unnamed;

public enum DisplayMode {
  Dim,
  Bright
}
