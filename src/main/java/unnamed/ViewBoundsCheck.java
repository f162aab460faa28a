package unnamed;

import android.view.View;

/**
 * RecyclerView's view-bounds check (kind 13): it finds the first child within given bounds and tells
 * whether a view lies within them, using the layout manager's bounds callback. Its body stood in
 * ShowcaseAdapterHolder, where the compiler had merged it; nothing in the app calls it. The bounds
 * callback and flags are RecyclerView's own internals, so this file stays out of the build
 * (README).
 */
public final class ViewBoundsCheck {
    // The layout manager's bounds callback (primary) and the bound flags (secondary).
    public final int kind;
    public Object primary;
    public Object secondary;

    /**
     * Walks children from start toward end, with end exclusive, in either direction. It returns
     * the first child that matches the fullyVisible flags. Otherwise it returns the last child
     * that matched the acceptable flags, or null. A flag set of 0 turns that test off.
     */
    public View findVisibleChild(int start, int end, int fullyVisible, int acceptable) {
        BoundFlags snapPreferences = (BoundFlags) this.secondary;
        LayoutBoundsHelper layoutManager = (LayoutBoundsHelper) this.primary;
        int paddingStart = layoutManager.getParentStart();
        int paddingEnd = layoutManager.getParentEnd();
        int step = end > start ? 1 : -1;

        View acceptableView = null;

        // When start equals end the range is empty, so nothing is examined and null is returned.
        boolean isNext = start != end;

        while (isNext) {
            View child = layoutManager.getChildAt(start);
            int childStart = layoutManager.getChildStart(child);
            int childEnd = layoutManager.getChildEnd(child);

            snapPreferences.parentStart = paddingStart;
            snapPreferences.parentEnd = paddingEnd;
            snapPreferences.childStart = childStart;
            snapPreferences.childEnd = childEnd;

            if (fullyVisible != 0) {
                snapPreferences.flags = fullyVisible;
                if (snapPreferences.matches()) {
                    return child;
                }
            }

            if (acceptable != 0) {
                snapPreferences.flags = acceptable;
                if (snapPreferences.matches()) {
                    // This does not return here. A later child that is also acceptable replaces
                    // this one, while a fully visible match still wins right away.
                    acceptableView = child;
                }
            }

            start += step;
            isNext = start != end;
        }

        return acceptableView;
    }

    /**
     * Checks the view against a fixed flag set using the same parent and child bounds that
     * findVisibleChild uses.
     */
    public boolean isViewMovable(View view) {
        BoundFlags snapPreferences = (BoundFlags) this.secondary;
        LayoutBoundsHelper layoutManager = (LayoutBoundsHelper) this.primary;
        int paddingStart = layoutManager.getParentStart();
        int paddingEnd = layoutManager.getParentEnd();
        int viewStart = layoutManager.getChildStart(view);
        int viewEnd = layoutManager.getChildEnd(view);
        snapPreferences.parentStart = paddingStart;
        snapPreferences.parentEnd = paddingEnd;
        snapPreferences.childStart = viewStart;
        snapPreferences.childEnd = viewEnd;
        snapPreferences.flags = 24579;
        return snapPreferences.matches();
    }

    public ViewBoundsCheck(LayoutBoundsHelper layoutManager) {
        kind = 13;
        this.primary = layoutManager;
        BoundFlags boundFlags = new BoundFlags();
        boundFlags.flags = 0;
        secondary = boundFlags;
    }
}
