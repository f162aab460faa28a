/*
 * Draws a crosshair at currentPoint using paint: a horizontal and a vertical line, each 2 ×
 * selectorRadius long, and a circle of radius 0.66 × selectorRadius. A radius of 30 gives 60 px
 * lines and a circle of radius 19.8.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.View;

public final class SelectorView extends View {
    public PointF currentPoint;
    public Paint paint;
    public float selectorRadius;

    @Override
    public final void onDraw(Canvas canvas) {
        // currentPoint and paint must be set before the first draw, because both are dereferenced
        // here.
        float f11 = currentPoint.y;
        canvas.drawLine(currentPoint.x - selectorRadius, f11, currentPoint.x + selectorRadius, f11, paint);
        canvas.drawLine(currentPoint.x, currentPoint.y - selectorRadius, currentPoint.x, currentPoint.y + selectorRadius, paint);
        canvas.drawCircle(currentPoint.x, currentPoint.y, 0.66F * selectorRadius, paint);
    }

    public void setCurrentPoint(PointF pointF) {
        currentPoint = pointF;
        invalidate();
    }

    /**
     * Does not invalidate, so a new radius shows only on the next redraw, such as one triggered by
     * setCurrentPoint.
     */
    public void setSelectorRadiusPx(float selectorRadius) {
        this.selectorRadius = selectorRadius;
    }

    public SelectorView(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
    }
}
