/*
 * Static helper that hands a Path to Outline.setPath unchanged.
 */
package unnamed;

import android.graphics.Outline;
import android.graphics.Path;

public abstract class OutlinePathHelper {

    public static void setOutlinePath(Outline outline, Path path) {
        outline.setPath(path);
    }
}
