/*
 * Smooth scroller that, once its target view is laid out, moves it by the distance the
 * CenterSnapHelper computes to the snap position. The speed per pixel scales with screen density,
 * each linear scroll time is capped, and the final move decelerates.
 */
package unnamed;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;

public final class ScrollToTargetScroller extends LinearScroller {
    public final CenterSnapHelper helper;

    public ScrollToTargetScroller(CenterSnapHelper helper, Context context) {
        super(context);
        this.helper = helper;
    }

    @Override
    public final float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
        // Higher density means less time per pixel: 480 dpi gives 100 / 480 ≈ 0.208, 160 dpi gives
        // 0.625.
        return 100.0F / displayMetrics.densityDpi;
    }

    @Override
    public final int calculateTimeForScrolling(int i) {
        // Capping at 100 keeps long distances from taking longer than short ones beyond that
        // limit.
        return Math.min(100, super.calculateTimeForScrolling(i));
    }

    @Override
    public final void onTargetFound(View targetView, ScrollAction action) {
        CenterSnapHelper helper = this.helper;
        int[] snapDistances = helper.calculateDistanceToFinalSnap(helper.recyclerView.getLayoutManager(), targetView);
        int dx = snapDistances[0];
        int dy = snapDistances[1];
        // deceleration time derived from the scrolling time of the longer distance
        int time = (int) Math.ceil(calculateTimeForScrolling(Math.max(Math.abs(dx), Math.abs(dy))) / 0.3356);
        // With a time of zero the action is left as it was.
        if (time > 0) {
            action.dx = dx;
            action.dy = dy;
            action.duration = time;
            action.interpolator = mDecelerateInterpolator;
            action.changed = true;
        }
    }
}
