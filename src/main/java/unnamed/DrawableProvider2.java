package unnamed;

import android.graphics.drawable.Drawable;

/**
 * A checkable item that also supplies an icon.
 */
public interface DrawableProvider2 extends CheckableModel {
	public Drawable getIcon();
}
