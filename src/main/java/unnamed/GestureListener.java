package unnamed;

/**
 * Told of a swipe over a grid; the direction is the swipe's code.
 */
public interface GestureListener {

    void onSwipe(int direction);
}
