/*
 * Builds a drag shadow that draws a drawable over a rectangle painted with a text paint sized from
 * the app's text-size setting. When a colour is given, the paint becomes a 4 dp stroke in that
 * colour, so the rectangle shows as a coloured frame. The shadow size either follows the
 * drawable's current bounds or is a square fitted to the view's smaller side, and the touch point
 * is the centre.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

public final class DragShadow extends View.DragShadowBuilder {
    public final Drawable drawable;
    public final Paint paint;
    /**
     * When true, onProvideShadowMetrics keeps the drawable's bounds; when false, it resizes the
     * drawable to a square.
     */
    public boolean useBoundsSize;

    public DragShadow(View view, Drawable drawable, Integer num) {
        super(view);
        this.drawable = drawable;
        Paint createTextPaint = ThemeDrawables.createTextPaint(App.settingsStore.textSize);
        this.paint = createTextPaint;
        if (num != null) {
            createTextPaint.setColor(num.intValue());
            createTextPaint.setStyle(Paint.Style.STROKE);
            createTextPaint.setStrokeWidth(App.settingsStore.dpToPx(4.0f));
        }
    }

    @Override
    public final void onDrawShadow(Canvas canvas) {
        Drawable drawable = this.drawable;
        canvas.drawRect(drawable.getBounds(), this.paint);
        drawable.draw(canvas);
    }

    @Override
    public final void onProvideShadowMetrics(Point point, Point point2) {
        Drawable drawable = this.drawable;
        if (this.useBoundsSize) {
            point.x = drawable.getBounds().width();
            point.y = drawable.getBounds().height();
        } else {
            View view = getView();
            int min = Math.min(view.getWidth(), view.getHeight());
            point.y = min;
            point.x = min;
            drawable.setBounds(new Rect(0, 0, min, min));
        }
        // The touch point sits at the shadow's centre; for example, a 100x60 view gives a 60x60
        // shadow touched at 30,30.
        point2.x = point.x / 2;
        point2.y = point.y / 2;
    }
}
