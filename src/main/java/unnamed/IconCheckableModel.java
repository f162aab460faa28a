/*
 * Checkable model contract extended with a getter for a drawable icon.
 */
package unnamed;

import android.graphics.drawable.Drawable;

public interface IconCheckableModel extends CheckableModel {
	public Drawable getIcon();
}
