package unnamed;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import androidx.drawerlayout.widget.DrawerLayout;

/**
 * DrawerLayout's peek runnable: it slides the drawer in by the drag helper's edge size, closes the
 * other drawer and cancels the children's touches once per peek. Its body stood in TaskRunner4 as
 * kind 10, where the compiler had merged it; nothing in the app calls it. It works on DrawerLayout's
 * internal (obfuscated) members and its drag callback, so this file stays out of the build (README).
 */
public final class DrawerPeekRunnable implements Runnable {

    public final Object target;

    public DrawerPeekRunnable(Object target) {
        this.target = target;
    }

    @Override
    public void run() {
                DrawerSlider slider = (DrawerSlider) this.target;
                DrawerLayout drawer = slider.drawer;
                int edgeSize = slider.dragHelper.edgeSize;
                int gravity = slider.gravity;
                // Gravity 3 is Gravity.LEFT and 5 is Gravity.RIGHT. The target pulls the drawer in
                // by edgeSize from off-screen.
                boolean leftEdge = gravity == 3;
                View view;
                int targetLeft;
                if (leftEdge) {
                    view = drawer.d(3);
                    targetLeft = (view != null ? -view.getWidth() : 0) + edgeSize;
                } else {
                    view = drawer.d(5);
                    targetLeft = drawer.getWidth() - edgeSize;
                }
                if (view != null && (leftEdge && view.getLeft() < targetLeft || !leftEdge && view.getLeft() > targetLeft)
                        && drawer.f(view) == 0) {
                    DrawerParams layoutParams = (DrawerParams) view.getLayoutParams();
                    slider.dragHelper.settleViewAt(view, targetLeft, view.getTop());
                    layoutParams.peeking = true;
                    drawer.invalidate();
                    View otherDrawer = drawer.d(gravity != 3 ? 3 : 5);
                    if (otherDrawer != null) {
                        drawer.b(otherDrawer, true);
                    }
                    // Cancels touches in all children once per peek, so content under the drawer
                    // does not also react to the gesture.
                    if (!drawer.w) {
                        long uptimeMillis;
                        MotionEvent event = MotionEvent.obtain(uptimeMillis = SystemClock.uptimeMillis(),
                                uptimeMillis, 3, 0.0F, 0.0F, 0);
                        int childCount = drawer.getChildCount();
                        for (int child = 0; child < childCount; child++) {
                            drawer.getChildAt(child).dispatchTouchEvent(event);
                        }
                        event.recycle();
                        drawer.w = true;
                    }
                }
                return;
    }
}
