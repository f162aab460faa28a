/*
 * Child layout parameters adding a column index, weight and hidden and expanded flags, built from
 * explicit sizes or from XML attributes.
 */
package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

public final class SlotLayoutParams extends ViewGroup.LayoutParams {

	public int columnIndex;
	public float weight;
	public boolean isHidden;
	public boolean isExpanded;

	public SlotLayoutParams (int width, int height) {
		super(width, height);
	}

	public SlotLayoutParams(Context context, AttributeSet attrs) {

		super(context, attrs);
	}
}
