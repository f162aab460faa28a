/*
 * Mutable box pairing a view with bounds fields that callers fill; none are set here.
 */
package unnamed;

import android.view.View;

public final class ViewState {
	public final View view;
	public int left;
	public int top;
	public int width;
	public int height;
	public int right;
	public int bottom;

	public ViewState(final View view) {
		super();
		this.view = view;
	}
}
