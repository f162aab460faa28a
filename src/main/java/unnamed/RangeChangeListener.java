/*
 * Callback receiving a position and size as x, y, width and height.
 */
package unnamed;

public interface RangeChangeListener {

    void onLayout(int x, int y, int width, int height);
}
