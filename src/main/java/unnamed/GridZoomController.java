/*
 * Lets a pinch gesture change a GridView's column count. Touches feed a ScaleGestureDetector, the
 * column count at gesture start is recorded, each scale step divides it by the scale factor, and
 * the clamped result goes to the grid and the listener.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.GridView;

public final class GridZoomController implements View.OnTouchListener, ScaleGestureDetector.OnScaleGestureListener {
    public final GridView gridView;
    public final IndexListener columnListener;
    public final ScaleGestureDetector detector;
    public float scaleStart;

    public GridZoomController(GridView gridView, IndexListener columnListener) {
        super();
        this.gridView = gridView;
        this.columnListener = columnListener;
        detector = new ScaleGestureDetector(gridView.getContext(), this);
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        detector.onTouchEvent(event);
        // Consumes touches only while a pinch is in progress, so scrolls and taps reach the grid.
        return detector.isInProgress();
    }

    @Override
    public final boolean onScale(ScaleGestureDetector detector) {
        // Spreading the fingers lowers the count. Starting at 4, a factor of 2 gives 2 columns and
        // a factor of 0.5 gives 8; the cast truncates toward zero.
        int columns = (int)(scaleStart / detector.getScaleFactor());
        if (columns != scaleStart) {
            // keep the column count between 1 and 20
            if (columns >= 1) {
                if (columns > 20) {
                    columns = 20;
                }
            } else {
                columns = 1;
            }

            gridView.setNumColumns(columns);
            columnListener.onValueChanged(columns);
        }
        // Returning false keeps the detector's reference span from updating, so the factor stays
        // relative to the gesture start.
        return false;
    }

    @Override
    public final boolean onScaleBegin(ScaleGestureDetector detector) {
        // Records the base that every onScale of this gesture divides.
        scaleStart = (float)gridView.getNumColumns();
        return true;
    }

    @Override
    public final void onScaleEnd(ScaleGestureDetector detector) {
    }
}
