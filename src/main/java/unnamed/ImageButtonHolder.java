/*
 * Holds a view together with an ImageButton that is set after construction, not by the
 * constructor.
 */
package unnamed;

import android.view.View;

import de.ralribex.droid.widget.ImageButton;

public final class ImageButtonHolder extends ViewDelegate
{

	public ImageButton button;
	
	public ImageButtonHolder(View view) {
		super(view);
	}

}
