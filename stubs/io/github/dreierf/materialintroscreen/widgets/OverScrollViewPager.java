// Stand-in for material-intro-screen's OverScrollViewPager (io.github.dreierf.materialintroscreen.widgets),
// which no Maven registry serves: holds the intro's page view (its first child, given by the
// layout) and tells a listener when the user drags on past the last page. Written from this app's
// callers; only what they call.
package io.github.dreierf.materialintroscreen.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

public class OverScrollViewPager extends RelativeLayout {

    /** Told when the user drags on past the last page. */
    public interface OnSwipeFinishListener {
        void onSwipeFinish();
    }

    private OnSwipeFinishListener onSwipeFinishListener;
    private float downX;

    public OverScrollViewPager(Context context) {
        super(context);
    }

    public OverScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The page view inside (the first child). */
    @SuppressWarnings("unchecked")
    public <T extends View> T getOverScrollView() {
        return (T) getChildAt(0);
    }

    public void setOnSwipeFinishListener(OnSwipeFinishListener listener) {
        this.onSwipeFinishListener = listener;
    }

    private boolean onLastPage() {
        View pager = getChildAt(0);
        if (!(pager instanceof ViewPager)) {
            return false;
        }
        ViewPager viewPager = (ViewPager) pager;
        return viewPager.getAdapter() != null
                && viewPager.getCurrentItem() == viewPager.getAdapter().getCount() - 1;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
        } else if (event.getActionMasked() == MotionEvent.ACTION_UP && onLastPage()
                && downX - event.getX() > getWidth() / 3f && onSwipeFinishListener != null) {
            // a drag to the left over a third of the width on the last page finishes the intro
            onSwipeFinishListener.onSwipeFinish();
        }
        return super.dispatchTouchEvent(event);
    }
}
