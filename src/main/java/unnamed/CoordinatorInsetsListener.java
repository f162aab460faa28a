package unnamed;

import android.view.View;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.WindowInsetsCompat;
import java.util.Objects;
import java.util.WeakHashMap;

/**
 * CoordinatorLayout's window-insets listener that stores the last insets and redraws the status bar
 * background: its onApplyWindowInsets stood in ChordFilter, which no longer implements
 * InsetsHandler; nothing in the app installs it. It reads CoordinatorLayout's obfuscated fields, so
 * this file stays out of the build (README).
 */
public final class CoordinatorInsetsListener implements InsetsHandler {
    public final Object target;

    public CoordinatorInsetsListener(CoordinatorLayout layout) {
        this.target = layout;
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insetsCompat) {
        InsetsImpl insetsImpl = insetsCompat.impl;
        CoordinatorLayout coordinatorLayout = (CoordinatorLayout) this.target;
        if (!Objects.equals(coordinatorLayout.t, insetsCompat)) {
            coordinatorLayout.t = insetsCompat;
            boolean z = insetsCompat.getSystemWindowInsetTop() > 0;
            coordinatorLayout.u = z;
            // The view must draw when there is a top system inset or a background; otherwise
            // drawing is skipped.
            coordinatorLayout.setWillNotDraw(!z && coordinatorLayout.getBackground() == null);
            if (!insetsImpl.isConsumed()) {
                int childCount = coordinatorLayout.getChildCount();
                int i = 0;
                while (true) {
                    if (i >= childCount) {
                        break;
                    }
                    View childAt = coordinatorLayout.getChildAt(i);
                    WeakHashMap weakHashMap = ViewCompat.a;
                    if (childAt.getFitsSystemWindows() && ((CoordinatorLayoutParams) childAt.getLayoutParams()).behavior != null && insetsImpl.isConsumed()) {
                        break;
                    }
                    i++;
                }
            }
            coordinatorLayout.requestLayout();
        }
        return insetsCompat;
    }
}
