/*
 * Holds the state of a drag on a list or grid view. getDragListener creates the drag listener on
 * first use, bound to this handler, and hands every later caller that same instance.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

public final class DragHandler {

    public final DropListener callbacks;

    public final Context context;

    public ListView listView;

    public GridView gridView;

    public DragListener dragListener;

    public int position;

    public boolean dragging;

    public DragHandler(Context context, DropListener callbacks) {
        this.context = context;
        this.callbacks = callbacks;
        dragging = false;
    }

    public final View.OnDragListener getDragListener() {
        if (dragListener == null) {
            dragListener = new DragListener(0, this);
        }
        return dragListener;
    }


}
