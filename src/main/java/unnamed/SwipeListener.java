package unnamed;

/**
 * Told of a swipe over a screen (BaseActivity; the song view of a set list goes back to the list
 * on a swipe to the right).
 */
public interface SwipeListener {

    void onSwipeLeft();

    void onSwipeRight();

    void onSwipeUp();
}
