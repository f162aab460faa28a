/*
 * Single-method callback that is handed one primitive float value.
 */
package unnamed;

public interface FloatCallback {

    void accept(float f);
}
