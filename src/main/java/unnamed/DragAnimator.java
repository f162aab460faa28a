package unnamed;

import android.view.View;
import android.view.ViewGroup;

/**
 * Gives a view the height a handle is dragged to, kept between minHeight and maxHeight. direction
 * is 1 when dragging down makes the view taller, -1 when it makes it smaller. After each change
 * the callback, if any, gets the new height.
 */
public final class DragAnimator {

    public View view;

    public int direction = 1;

    /** the current height */
    public int height;

    public int minHeight;

    public int maxHeight;

    /** how long (ms) after a drag begins the view starts to follow it */
    public long minDragInterval;

    public long dragBeginTime;

    public ResultCallback2 callback;

    /** Sets the view's height to the given value, limited to the allowed range. */
    public void animateTo(int newHeight) {
        height = Math.min(Math.max(newHeight, minHeight), maxHeight);
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params != null) {
            params.height = height;
            view.setLayoutParams(params);
        }
        if (callback != null) {
            callback.onResult(height);
        }
    }
}
