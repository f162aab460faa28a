package unnamed;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

import de.ralribex.droid.widget.ListViewZoomable;

/**
 * The zoomable list's touch listener: it records the child under a press or release and hands
 * every touch to the list's gesture detector. It stood in {@link TouchDispatcher3} as kind 2,
 * built by nothing in the app (the list widget it serves is not in the tree).
 */
public final class ZoomableListTouchListener implements View.OnTouchListener {
    public final ListViewZoomable target;

    public ZoomableListTouchListener(ListViewZoomable target) {
        this.target = target;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        int i = 0;
        ListViewZoomable listViewZoomable = target;
        // On press and release, the child under the touch is recorded. Touch coordinates
        // are already view-local and match the child hit rects.
        if (motionEvent.getAction() == 0 || motionEvent.getAction() == 1) {
            Rect rect = new Rect();
            int childCount = listViewZoomable.getChildCount();
            int x2 = (int) motionEvent.getX();
            int y2 = (int) motionEvent.getY();
            for (; i < childCount; i++) {
                View childAt = listViewZoomable.getChildAt(i);
                childAt.getHitRect(rect);
                if (rect.contains(x2, y2)) {
                    listViewZoomable.touchedChild = childAt;
                    break;
                }
            }
            // touchedChild is not cleared when no child is hit, so an earlier child can
            // remain.
            View view2 = listViewZoomable.touchedChild;
            if (view2 != null) {
                listViewZoomable.touchedChildTop = view2.getTop();
                listViewZoomable.touchedPosition = listViewZoomable.getPositionForView(listViewZoomable.touchedChild);
            }
        }
        int touchSlop = ListViewZoomable.touchSlop;
        listViewZoomable.gestureDetector.onTouchEvent(motionEvent);
        View.OnTouchListener onTouchListener = listViewZoomable.onTouchListener;
        if (onTouchListener != null) {
            onTouchListener.onTouch(view, motionEvent);
        }
        // The gesture detector and the extra listener always see the event, but whether it
        // is consumed depends on the consumeTouch flag.
        return listViewZoomable.consumeTouch;
    }
}
