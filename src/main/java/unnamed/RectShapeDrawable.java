/*
 * A drawable built around a rectangle shape whose bounds are edited in place. mutate swaps the
 * shape for a new RectDrawable built from the current one and returns this drawable. setRect
 * redraws only when a coordinate actually changes.
 */
package unnamed;

import android.graphics.RectF;
import android.graphics.drawable.Drawable;

public abstract class RectShapeDrawable extends BaseShapeDrawable {
    public static final int DEFAULT_FLAG;

    static {
        DEFAULT_FLAG = 0;
    }

    public RectDrawable shape;

    @Override
    public final Drawable mutate() {
        RectDrawable borderDrawable = this.shape;
        RectDrawable rectDrawable = new RectDrawable(borderDrawable);
        this.shape = rectDrawable;
        return this;
    }

    public final void setRect(float left, float top, float right, float bottom) {
        float currentLeft = this.shape.bounds.left;

        float currentTop = this.shape.bounds.top;

        float currentRight = this.shape.bounds.right;

        float currentBottom = this.shape.bounds.bottom;

        boolean cond1;
        boolean cond2;
        boolean cond3;
        boolean cond4;
        cond1 = left == currentLeft;

        cond2 = top == currentTop;

        cond3 = right == currentRight;

        cond4 = bottom == currentBottom;

        // Uses exact float comparison: only when all four coordinates are equal does the call
        // return without invalidating. A NaN coordinate never compares equal, so it always
        // triggers an update.
        if (cond1) {
            if (cond2) {
                if (cond3) {
                    if (cond4) {
                        return;
                    }
                }
            }
        }
        RectF rect = this.shape.bounds;
        // Sets the existing RectF in place, then invalidateSelf requests a redraw.
        rect.set(left, top, right, bottom);
        invalidateSelf();
    }

    public RectShapeDrawable(ShapeConstantState state) {
        super(state);
    }
}
