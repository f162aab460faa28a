package unnamed;

import android.view.View;

/**
 * What a bounds check of a list's children needs from the list: its children and its usable start
 * and end, and where a child starts and ends.
 */
public interface BoundsCallback {
    View getChildAt(int index);

    int getParentStart();

    int getParentEnd();

    int getTopOffset(View child);

    int getBottomOffset(View child);
}
