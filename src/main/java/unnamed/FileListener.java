/*
 * Single-method callback interface, notified with an int depth when a value changes.
 */
package unnamed;

public interface FileListener {
  void onValueChanged(int depth);
}
