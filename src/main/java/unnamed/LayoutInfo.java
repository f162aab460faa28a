package unnamed;

import android.graphics.Point;
import android.graphics.Rect;

/**
 * The geometry and scrolling of a view that painters draw into.
 */
public interface LayoutInfo {
    Rect getBounds();

    Point getCenter();

    boolean canScrollUp();

    void scrollVertically(int offset);

    void scrollToOffset(int offset);

    int getScrollOffset();

    float getVisibleHeight();

    float getContentHeight();
}
