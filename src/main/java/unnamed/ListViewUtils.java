package unnamed;

import android.widget.AbsListView;

/**
 * Scrolling of list and grid views.
 */
public final class ListViewUtils {

    private ListViewUtils() {
    }

    /**
     * Brings the row at the position into view, scrolling smoothly or jumping to it; a position
     * outside the list leaves the view as it is.
     */
    public static void scrollToPosition(AbsListView list, int position, boolean smooth) {
        if (list == null || list.getAdapter() == null || position < 0 || position >= list.getAdapter().getCount()) {
            return;
        }
        if (smooth) {
            list.smoothScrollToPosition(position);
        } else {
            list.setSelection(position);
        }
    }
}
