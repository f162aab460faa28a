/*
 * Two-value enum that selects either a Line or a Stack layout.
 */
package unnamed;

public enum LayoutMode {
  Line,
  Stack
}
