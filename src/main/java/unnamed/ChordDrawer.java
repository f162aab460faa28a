/*
 * Base for drawers that paint a ChordDrawable on a Canvas under a parent matrix and alpha.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Matrix;

public abstract class ChordDrawer {
    public static final Matrix scratchMatrix = new Matrix();
    public final Matrix matrix = new Matrix();

    public abstract void draw(Matrix parentMatrix, ChordDrawable drawable, int alpha, Canvas canvas);
}
