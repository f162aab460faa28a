/*
 * Single-method callback that receives an integer value.
 */
package unnamed;

public interface IndexListener {
    void onValueChanged(int value);
}
