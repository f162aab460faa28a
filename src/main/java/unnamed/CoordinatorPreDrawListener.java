/*
 * Pre-draw listener that calls p(0) on the held CoordinatorLayout before each draw pass, then lets
 * the pass continue.
 */
package unnamed;

import android.view.ViewTreeObserver;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

public final class CoordinatorPreDrawListener implements
ViewTreeObserver.OnPreDrawListener {
    public final CoordinatorLayout coordinatorLayout;

    public CoordinatorPreDrawListener(CoordinatorLayout coordinatorLayout) {
        this.coordinatorLayout = coordinatorLayout;
    }

    @Override // android.view.ViewTreeObserver.OnPreDrawListener
    public final boolean onPreDraw() {
        coordinatorLayout.p(0);
        // Returning true lets the frame draw; false would cancel this draw pass.
        return true;
    }
}
