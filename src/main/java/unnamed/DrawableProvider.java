/*
 * Contract for supplying a Drawable for an integer argument.
 */
package unnamed;

import android.graphics.drawable.Drawable;

public interface DrawableProvider {
    Drawable getDrawable(int load);

}
