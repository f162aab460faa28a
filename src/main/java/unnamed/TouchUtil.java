package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsSeekBar;

/**
 * Finds out whether a touch falls on a view that handles swipes itself, so that the activity's
 * own swipe gestures leave it alone.
 */
public final class TouchUtil {

    private TouchUtil() {
    }

    /**
     * True when a shown view under the window point (x, y) is a seek bar or can scroll
     * sideways.
     */
    public static boolean isInsideTouchHandlingView(ViewGroup root, int x, int y) {
        int[] location = new int[2];
        for (int i = root.getChildCount() - 1; i >= 0; i--) {
            View child = root.getChildAt(i);
            if (child.getVisibility() != View.VISIBLE) {
                continue;
            }
            child.getLocationInWindow(location);
            if (x < location[0] || x >= location[0] + child.getWidth() || y < location[1]
                    || y >= location[1] + child.getHeight()) {
                continue;
            }
            if (child instanceof AbsSeekBar || child.canScrollHorizontally(1) || child.canScrollHorizontally(-1)) {
                return true;
            }
            if (child instanceof ViewGroup && isInsideTouchHandlingView((ViewGroup) child, x, y)) {
                return true;
            }
        }
        return false;
    }
}
