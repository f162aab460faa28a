/*
 * Static helpers for reordering the children of a layout and for visiting every view in a view
 * tree. Bad positions are written to the app log; no exception is thrown for them.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

public abstract class LayoutUtils {

    /**
     * Both views are removed first and then put back at the lower index and the higher index in
     * that order, so each insert lands at its final place. E.g. [A,B,C,D,E] with i=1, j=3 becomes
     * [A,C,E], then [A,D,C,E], then [A,D,C,B,E].
     */
    public static void exchangeViews(LinearLayout linearLayout, int i, int j) {
        if (NullSafeCollections.isValidIndex(linearLayout.getChildCount(), i) && NullSafeCollections.isValidIndex(linearLayout.getChildCount(), j)) {
            int min = Math.min(i, j);
            int max = Math.max(i, j);
            View childAt = linearLayout.getChildAt(max);
            View childAt2 = linearLayout.getChildAt(min);
            linearLayout.removeView(childAt);
            linearLayout.removeView(childAt2);
            linearLayout.addView(childAt, min);
            linearLayout.addView(childAt2, max);
        } else {
            App.logger.error("Error exchangeViews: invalid pos");
        }
    }

    /**
     * Moves the child at oldPos to newPos, where newPos may be the child count to append it;
     * invalid positions are only logged.
     */
    public static void moveChild(ViewGroup parent, int oldPos, int newPos) {
        if (NullSafeCollections.isValidIndex(parent.getChildCount(), oldPos) && newPos >= 0 && newPos <= parent.getChildCount()) {
            View child = parent.getChildAt(oldPos);
            parent.removeViewAt(oldPos);
            // Removing the child first shrinks the count by one, so newPos equal to the old count
            // is clamped to the new count and the child is appended; e.g. with 4 children, moving
            // 0 to 4 puts it last at index 3.
            parent.addView(child, Math.min(newPos, parent.getChildCount()));
        } else {
            App.logger.error("Error moveChild: invalid pos");
        }
    }

    /**
     * Visits in depth-first pre-order: each child is passed to the callback before its own
     * children. A null group does nothing.
     */
    public static void forEachView(ViewGroup viewGroup, ViewVisitor callback) {
        if (viewGroup != null) {
            for (int i = 0; i < viewGroup.getChildCount(); i++) {
                View childAt = viewGroup.getChildAt(i);
                callback.visit(childAt);
                if (childAt instanceof ViewGroup) {
                    forEachView((ViewGroup) childAt, callback);
                }
            }
        }
    }

}
