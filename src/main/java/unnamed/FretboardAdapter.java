/*
 * A base list adapter for fretboard previews: it keeps the activity, the item count, the item size
 * and the display flags, and builds each FretboardView with the shared dark-background and
 * orientation settings.
 */
package unnamed;

import android.widget.BaseAdapter;
import android.widget.TextView;

import de.bravitro.droid.fret.FretboardView;

public abstract class FretboardAdapter extends BaseAdapter implements
		SelectableListAdapter {

	public TextView titleView;

	public final BaseActivity context;

	public int count;

	public int fretboardWidth;

	public int fretboardHeight;

	public Boolean darkBackground;
	public boolean vertical;

	public FretboardAdapter(BaseActivity context, int count) {
		this.context = context;
		this.count = count;

		// Default item size: 100 wide, 80 high.
		this.fretboardHeight = 80;
		this.fretboardWidth = 100;
	}

	public final FretboardView createFretboardView() {
		FretboardView fretboardView = new FretboardView(
				this.context);

		// darkBackground is boxed and no constructor sets it, so it stays null until a caller
		// assigns it.
		fretboardView.setDarkBackground(this.darkBackground);
		fretboardView.setVertical(this.vertical);
		return fretboardView;
	}
}
