/*
 * Callback that reduces a rectangle to one float measurement.
 */
package unnamed;

import android.graphics.RectF;

public interface Measurer {
    float measure(RectF r);
}
