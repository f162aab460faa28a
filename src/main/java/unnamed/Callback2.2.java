/*
 * Callback that takes a Target view and an integer height value.
 */
package unnamed;

public interface Callback2 {

	void handle(Target view, int heightData);
}
