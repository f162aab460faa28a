package unnamed;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * Turns swipes over a view or a screen into actions: a swipe to the left calls onStart, to the
 * right onStop, upwards onPrimaryAction and downwards onResume. Subclasses give them their meaning;
 * here they tell the callback (a screen) of the swipe. Upward and downward swipes count only where
 * switched on.
 */
public class GestureHelper implements View.OnTouchListener {

    /** shortest swipe, in pixels, and slowest, in pixels per second */
    public static final int MIN_DISTANCE = 100;
    public static final int MIN_VELOCITY = 100;

    public SwipeListener callback;
    public final Listener listener;
    /** whether a touch that was a swipe is kept from the view */
    public boolean consumeTouch;
    /** swipes are ignored while false */
    public boolean active = true;
    public final boolean swipeUp;
    public final boolean swipeDown;

    public GestureHelper(Context context) {
        this(context, false, false);
    }

    public GestureHelper(Context context, boolean swipeUp, boolean swipeDown) {
        this.swipeUp = swipeUp;
        this.swipeDown = swipeDown;
        this.listener = new Listener(this);
        listener.detector = new GestureDetector(context, listener);
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        boolean swiped = ((GestureDetector) listener.detector).onTouchEvent(event);
        return consumeTouch && swiped;
    }

    /**
     * Acts on a swipe from (x1, y1) to (x2, y2) at the given speed; returns whether it was one.
     */
    public boolean onSwipe(float x1, float y1, float x2, float y2, float velocityX, float velocityY) {
        if (!active) {
            return false;
        }
        float dx = x2 - x1;
        float dy = y2 - y1;
        if (Math.abs(dx) > Math.abs(dy)) {
            if (Math.abs(dx) <= MIN_DISTANCE || Math.abs(velocityX) <= MIN_VELOCITY) {
                return false;
            }
            if (dx < 0) {
                onStart();
            } else {
                onStop();
            }
            return true;
        }
        if (Math.abs(dy) <= MIN_DISTANCE || Math.abs(velocityY) <= MIN_VELOCITY) {
            return false;
        }
        if (dy < 0) {
            if (!swipeUp) {
                return false;
            }
            onPrimaryAction();
        } else {
            if (!swipeDown) {
                return false;
            }
            onResume();
        }
        return true;
    }

    /** swipe to the left */
    public void onStart() {
        if (callback != null) {
            callback.onSwipeLeft();
        }
    }

    /** swipe to the right */
    public void onStop() {
        if (callback != null) {
            callback.onSwipeRight();
        }
    }

    /** swipe upwards */
    public void onPrimaryAction() {
        if (callback != null) {
            callback.onSwipeUp();
        }
    }

    /** swipe downwards */
    public void onResume() {
    }

    /** Hears the flings of the detector it keeps. */
    public static final class Listener extends GestureDetector.SimpleOnGestureListener {
        public final GestureHelper owner;
        public Object detector;

        public Listener(GestureHelper owner) {
            this.owner = owner;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            if (e1 == null || e2 == null) {
                return false;
            }
            return owner.onSwipe(e1.getX(), e1.getY(), e2.getX(), e2.getY(), velocityX, velocityY);
        }
    }
}
