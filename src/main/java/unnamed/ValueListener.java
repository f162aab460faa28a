/*
 * Receives a string key together with its new boolean value.
 */
package unnamed;

public interface ValueListener {

	void onValueChanged(String key, boolean value);
}
