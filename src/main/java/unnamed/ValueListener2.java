/*
 * Listener for a float value reported per index, and for index selection.
 */
package unnamed;

public interface ValueListener2 {
    void onProgress(int index, float value);

    void onSelected(int index);
}
