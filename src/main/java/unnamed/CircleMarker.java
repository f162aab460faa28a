/*
 * Draws a circle whose radius is half the larger side of a layout's bounds plus an extra offset
 * set through setCount.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 丸いマーカー
 */
public final class CircleMarker implements Painter {
    public int count;

    public int radius;

    @Override
    public final void draw(Canvas canvas, Paint paint, int index, int color) {
        // count acts as the base radius, and nothing is drawn when it is zero or negative. The
        // index and color arguments are used as the centre's x and y.
        int radius = this.count;
        if (radius > 0) {
            canvas.drawCircle(index, color, radius + this.radius, paint);
        }
    }

    @Override
    public final int getCount() {
        // Returns twice the base radius, which is the diameter: bounds of 40 by 30 give count 20
        // and a result of 40.
        return count * 2;
    }

    @Override
    public final void setCount(int x) {
        radius = x;
    }

    @Override
    public final void setPaintState(LayoutInfo layoutInfo) {
        Rect bounds = ((ViewScroller) layoutInfo).getBounds();
        count = Math.max(bounds.width(), bounds.height()) / 2;
    }

    public final void bindView(RecyclerView.ViewHolder wrapper) {
        View view = wrapper.itemView;
        count = view.getLeft();
        radius = view.getTop();
        view.getRight();
        view.getBottom();
    }

    public CircleMarker(int x, int y) {
        count = x;
        radius = y;
    }

    public CircleMarker() {
    }
}
