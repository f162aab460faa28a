package unnamed;

import android.graphics.Rect;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Checkable;

import de.ralribex.droid.widget.ListViewZoomable;
import de.bravitro.droid.scale.ScaleActivity;
import de.bravitro.droid.scale.ScaleFretboardActivity;

/**
 * One touch listener for several targets; kind picks the behaviour and how target is cast.
 */
public final class TouchDispatcher3 implements View.OnTouchListener {
    public final int kind;
    public final Object target;

    public TouchDispatcher3(int i, Object target) {
        this.kind = i;
        this.target = target;
    }

    @Override // android.view.View.OnTouchListener
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        boolean z;
        int i = 0;
        switch (kind) {
            case 2:
                ListViewZoomable listViewZoomable = (ListViewZoomable) target;
                // On press and release, the child under the touch is recorded. Touch coordinates
                // are shifted by the view's window location to match the child hit rects.
                if (motionEvent.getAction() == 0 || motionEvent.getAction() == 1) {
                    Rect rect = new Rect();
                    int childCount = listViewZoomable.getChildCount();
                    int[] location = new int[2];
                    listViewZoomable.getLocationInWindow(location);
                    int x2 = (int) motionEvent.getX() - location[0];
                    int y2 = ((int) motionEvent.getY()) - location[1];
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
            case 3:
                if (motionEvent.getAction() == 0) {
                    AppNavigator navigator = App.dialogs;
                    ScaleActivity scaleActivity = (ScaleActivity) target;
                    navigator.getClass();
                    AppNavigator.startActivitySafely(scaleActivity, ScaleFretboardActivity.class, null);
                    return true;
                }
                return false;
            default:
                // Gestures are only handled while the view is checked, and this branch expects the
                // view to be Checkable.
                if (((Checkable) view).isChecked() && ((GestureDetector) target).onTouchEvent(motionEvent)) {
                    z = true;
                } else {
                    z = false;
                }
                return z;
        }
    }
}
