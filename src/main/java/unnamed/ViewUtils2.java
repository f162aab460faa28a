/*
 * Helpers for material shapes: one picks a corner treatment from an int code, and one sets a
 * drawable's offsetX from the summed elevation of a view's ancestors.
 */
package unnamed;

import android.view.View;
import android.view.ViewParent;

public abstract class ViewUtils2 {
    /**
     * Code 1 gives a LinearShape; 0 and every other value give an ArcShape.
     */
    public static CornerTreatmentBase createLayout(int i) {
        if (i == 0) {
            return new ArcShape();
        }
        if (i != 1) {
            return new ArcShape();
        }
        return new LinearShape();
    }

    public static void updateElevation(View view, MaterialShapeDrawable materialShapeDrawable) {
        ElevationShadow elevationShadow = materialShapeDrawable.constantState.shape;
        // Nothing is done when the drawable has no shadow or its shadow is turned off.
        if (elevationShadow == null || !elevationShadow.enabled) {
            return;
        }
        float f = 0.0f;
        // Walks up the parents for as long as they are Views, adding up every ancestor's
        // elevation.
        for (ViewParent parent = view.getParent(); parent instanceof View; parent = parent.getParent()) {
            f += ((View) parent).getElevation();
        }
        // Redraws only when the sum has changed.
        if (materialShapeDrawable.constantState.offsetX != f) {
            materialShapeDrawable.constantState.offsetX = f;
            materialShapeDrawable.invalidate();
        }
    }
}
