package unnamed;

import android.view.View;
import android.widget.AdapterView;

/**
 * AppCompat ListPopupWindow's item-selected listener, which shows the drop-down list's selection
 * again once an item is selected. The compiler had merged it into SpinnerSelectionListener as
 * mode 1; nothing in the app makes one, and it needs the popup's internal list
 * (DropdownPopupWindow, MenuPopupBase), so this file stays out of the build (README).
 */
public final class PopupListSelectionListener implements AdapterView.OnItemSelectedListener {

	public final Object target;

	public PopupListSelectionListener(Object target) {
		this.target = target;
	}

	@Override
	public final void onItemSelected(AdapterView parent, View view, int position, long id) {
		// INVALID_POSITION is ignored, and a null menuPopup is tolerated.
		if (position != AdapterView.INVALID_POSITION) {
			DropdownPopupWindow paw = ((MenuPopupBase) target).menuPopup;
			if (paw!=null) {
				paw.setListSelectionHidden(false);
			}
		}
	}

	@Override
	public final void onNothingSelected(AdapterView parent) {
	}
}
