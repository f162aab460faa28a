/*
 * Base for shapes that write a path transformed by a scale matrix, with each instance holding its
 * own Matrix.
 */
package unnamed;

import android.graphics.Matrix;
import android.graphics.Path;

public abstract class PathShape {
    public final Matrix matrix = new Matrix();

    public abstract void transformPath(Matrix scaleMatrix, Path path);
}
