// Stand-in for material-intro-screen's SwipeableViewPager (io.github.dreierf.materialintroscreen.widgets),
// which no Maven registry serves: the intro's page view, a ViewPager that can refuse swipes on to the next
// page (while a page wants something done first) and that knows the page before the current one. It sits
// inside OverScrollViewPager (the layout gives it as that view's first child). Written from this app's
// callers; only what they call.
package io.github.dreierf.materialintroscreen.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class SwipeableViewPager extends ViewPager {

    /** A drag this far (px) towards the next page counts as a swipe on. */
    private static final float SWIPE_SLOP = 16f;

    private boolean swipingRightAllowed = true;
    private boolean alphaExitTransitionEnabled;
    private float startX;

    public SwipeableViewPager(Context context) {
        super(context);
    }

    public SwipeableViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** False keeps the user on the current page: drags on to the next page are swallowed. */
    public void setSwipingRightAllowed(boolean allowed) {
        this.swipingRightAllowed = allowed;
    }

    /** Whether the last page fades out when the user drags past it. */
    public void alphaExitTransitionEnabled(boolean enabled) {
        this.alphaExitTransitionEnabled = enabled;
    }

    public int getPreviousItem() {
        return getCurrentItem() - 1;
    }

    private boolean blocksSwipe(MotionEvent event) {
        return !swipingRightAllowed && startX - event.getX() > SWIPE_SLOP;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            startX = event.getX();
        }
        return !blocksSwipe(event) && super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startX = event.getX();
                break;
            case MotionEvent.ACTION_MOVE:
                if (blocksSwipe(event)) {
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
                if (blocksSwipe(event)) {
                    // back to the page the drag started on
                    setCurrentItem(getCurrentItem(), true);
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(event);
    }
}
