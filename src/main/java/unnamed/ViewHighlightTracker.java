/*
 * Looks for a highlighted view among views registered in viewMap. Because viewMap is a
 * WeakHashMap, a registration disappears once its view is otherwise unreachable. parentRef is
 * likewise held only weakly.
 */
package unnamed;

import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.WeakHashMap;

public final class ViewHighlightTracker {
    public WeakHashMap viewMap;
    public WeakReference parentRef;
    public SparseArray keyedTags;

    public static final ArrayList cache = new ArrayList();

    public ViewHighlightTracker() {
    }

    /**
     * Returns null immediately when viewMap is null or does not contain the view, so unregistered
     * views and their subtrees are never searched. For a registered group, children are searched
     * from the last index down to 0, and the first non-null result is returned.
     */
    public final View findHighlightedView(View view) {
        WeakHashMap map = this.viewMap;
        if (map != null && map.containsKey(view)) {
            if (view instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) view;
                for (int childIndex = group.getChildCount() - 1; childIndex >= 0; childIndex--) {
                    View highlighted = findHighlightedView(group.getChildAt(childIndex));
                    if (highlighted != null) {
                        return highlighted;
                    }
                }
            }

            // tag holding the list of highlighters attached to the view
            ArrayList highlighters = (ArrayList) view.getTag(2131298527);
            if (highlighters != null) {
                int last = highlighters.size() - 1;
                // An empty or missing tag list falls through to null.
                if (last >= 0) {
                    highlighters.get(last).getClass();
                    CastFailure.raise();
                }
            }
        }
        return null;
    }
}
