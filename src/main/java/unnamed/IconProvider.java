package unnamed;

import android.graphics.drawable.Drawable;

/**
 * Provides a icon resource id and a color.
 */
public interface IconProvider {

	/**
	 * @return The icon.
	 */
	Drawable getIcon();

	/**
	 * @return The icon resource id.
	 */
	int getIconResId();

	/**
	 * @return The icon color or null if undefined.
	 */
	Integer getIconColor();

}
