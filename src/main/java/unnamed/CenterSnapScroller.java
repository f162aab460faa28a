/*
 * Smooth scroller whose behaviour is fixed at construction: the two-argument constructor sets mode
 * 0 and the context-only one sets mode 1, and every override switches on that value. In mode 0
 * both snap offsets are zero and no scroll vector is returned, so only the speed comes from the
 * base class. In mode 1 the offsets and the vector come from the base class and only the speed is
 * replaced.
 */
package unnamed;

import android.content.Context;
import android.graphics.PointF;
import android.util.DisplayMetrics;
import android.view.View;

import com.google.android.material.carousel.CarouselLayoutManager;

public final class CenterSnapScroller extends SmoothScrollerBase {

    public final int mode;

    // ---- mode 0 ----
    public CenterSnapScroller(CarouselLayoutManager carouselLayoutManager, Context context) {
        super(context);
        mode = 0;
    }

    // ---- mode 1 ----
    public CenterSnapScroller(Context context) {
        super(context);
        mode = 1;
    }

    @Override
    public int horizontalOffset(View view, int snapPreference) {
        switch (mode) {
            case 0: {
                return 0;
            }
            default: { // mode 1
                return super.horizontalOffset(view, snapPreference);
            }
        }
    }

    @Override
    public int verticalOffset(View view, int snapPreference) {
        switch (mode) {
            case 0: {
                return 0;
            }
            default: { // mode 1
                return super.verticalOffset(view, snapPreference);
            }
        }
    }

    @Override
    public float scrollSpeed(DisplayMetrics displayMetrics) {
        switch (mode) {
            case 1: {
                // The result scales inversely with screen density, e.g. 0.25 at 400 dpi and 0.625
                // at 160 dpi.
                return 100.0f / displayMetrics.densityDpi;
            }
            default: { // mode 0
                return super.scrollSpeed(displayMetrics);
            }
        }
    }

    @Override
    public PointF scrollVector(int targetPosition) {
        switch (mode) {
            case 0: {
                return null;
            }
            default: { // mode 1
                return super.scrollVector(targetPosition);
            }
        }
    }
}
