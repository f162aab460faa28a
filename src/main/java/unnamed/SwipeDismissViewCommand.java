package unnamed;

import android.view.View;

import com.google.android.material.behavior.SwipeDismissBehavior;

import java.util.WeakHashMap;

/**
 * Material SwipeDismissBehavior's accessibility dismiss command: when the view can be swiped, it
 * moves the view out by its width in the swipe direction, hides it and tells the dismiss listener.
 * Its method stood in ColorRangeTracker, which no longer implements ViewAction; nothing in the app
 * calls it. It works on SwipeDismissBehavior's internal (obfuscated) members, so this file stays
 * out of the build (README).
 */
public final class SwipeDismissViewCommand implements ViewAction {
    public Object target;

    public SwipeDismissViewCommand(Object target) {
        this.target = target;
    }

    @Override
    public boolean byteArrayCopyOfRange(View view) {
        SwipeDismissBehavior swipeDismissBehavior = (SwipeDismissBehavior) this.target;
        if (!swipeDismissBehavior.r(view)) {
            return false;
        }
        boolean z = view.getLayoutDirection() == 1;
        int i = swipeDismissBehavior.e;
        // The offset is -width when the swipe direction matches the layout direction (0 with
        // right-to-left, or 1 with left-to-right). Otherwise it is +width.
        int offset = ((i != 0 || !z) && (i != 1 || z)) ? view.getWidth() : -view.getWidth();
        WeakHashMap tags = ViewCompatHelper.tags;
        view.offsetLeftAndRight(offset);
        view.setAlpha(0.0f);
        ChordFilter chordFilter = swipeDismissBehavior.b;
        if (chordFilter != null) {
            chordFilter.onDismiss(view);
        }
        return true;
    }
}
