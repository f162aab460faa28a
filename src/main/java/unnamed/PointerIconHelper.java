/*
 * Sets a view's pointer icon through a static helper.
 */
package unnamed;

import android.view.PointerIcon;
import android.view.View;

public abstract class PointerIconHelper {

	public static void setPointerIcon(View v, PointerIcon pointerIcon) {
		v.setPointerIcon(pointerIcon);
	}

}
