/*
 * Draws the rectangle shape with the cutout bounds left out, or draws it unchanged when the bounds
 * are empty.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Region;
import android.os.Build;

public final class ClippedDrawable extends RectShapeDrawable {
    @Override
    public final void drawShape(Canvas canvas) {
        if (cutoutState.cutoutBounds.isEmpty()) {
            super.drawShape(canvas);
            return;
        }
        // Save and restore bracket the clip so it does not affect later drawing on the same
        // canvas. The clip uses clipOutRect from API 26 and clipRect with DIFFERENCE below that.
        canvas.save();
        int sdk = Build.VERSION.SDK_INT;
        CutoutState state = cutoutState;
        // leave the cutout area undrawn
        if (sdk >= 26) {
            canvas.clipOutRect(state.cutoutBounds);
        } else {
            canvas.clipRect(state.cutoutBounds, Region.Op.DIFFERENCE);
        }
        super.drawShape(canvas);
        canvas.restore();
    }

    public ClippedDrawable(ShapeConstantState shapeConstantState) {
        super(shapeConstantState);
    }
}
